/*
 * Option labels for dialogs, one public array per dialog, with the labels in the order the dialog
 * lists them. The fields are final only as references, so any caller can still overwrite an
 * element of a shared array. Code that picks an action by position depends on this order, so
 * reorder or insert entries with care.
 */
package com.zalsalin.melvivio.util;

/**
 * 
 * 用以描述各个Dialog组件用到的文本常量
 * 
 *
 */

public final class DialogLabels {

	/**
	 * Two entries, so a chosen index is 0 or 1.
	 */
	public static final String[] profileOptions = { "查看此人资料", "回复" };

	public static final String[] photoChoices = { "拍照", "从相册选择", "取消" };

	public static final String[] educationLevels = { "大专以下", "大专", "本科", "硕士",
			"博士" };

	public static final String[] incomeRanges = { "2000以下", "2000-5000",
			"5000-10000", "10000-20000", "20000以上" };

	public static final String[] occupations = { "公务员/军队", "企业主/合伙人", "公司高级管理人员",
			"部门主管", "公司行政人员/职员", "专业人士/医生/律师", "会计/金融相关从业者", "教育工作者",
			"设计师/造型师/摄影师", "演员/模特/音乐/艺术相关工作者", "人力资源/培训/人事工作者", "IT技术从业者",
			"互联网专业人士", "科研/研究/开发", "作家/编辑/记者/媒体从业者", "咨询行业从业者",
			"销售/市场营销/商务工作者", "自由职业者", "学生", "家庭主妇", "其他" };

	/**
	 * A one-element array, for a dialog that offers a single action.
	 */
	public static final String[] deleteOption = { "删除" };

	public static final String[] deleteOrRecommendOptions = { "删除", "推荐地址" };

	public static final String[] resendOrDeleteMessageOptions = { "重新发送",
			"删除消息" };

	public static final String[] confirmCancelOptions = { "确定", "取消" };

	public static final String[] cancelBindingOption = { "取消绑定" };

	/**
	 * Holds the same two labels as deleteConfirmCancelOperationOptions, but they are separate
	 * arrays, so editing one leaves the other unchanged.
	 */
	public static final String[] deleteConfirmCancelOptions = { "确认删除",
			"取消操作" };

	public static final String[] viewGoodsDeleteCancelOptions = { "查看商品", "删除",
			"取消" };

	public static final String[] replyViewGoodsCancelOptions = { "回复评论",
			"查看商品", "取消" };

	public static final String[] viewContentDeleteCancelOptions = { "查看内容",
			"删除", "取消" };

	public static final String[] replyViewContentCancelOptions = { "回复评论",
			"查看内容", "取消" };

	public static final String[] deleteOrKeepOptions = { "删除", "不删了" };

	public static final String[] deleteConfirmCancelOperationOptions = {
			"确认删除", "取消操作" };

	public static final String[] copyDeleteCancelOptions = { "复制", "删除",
			"取消操作" };

	/**
	 * Like resendOrDeleteMessageOptions, with a third cancel entry at index 2.
	 */
	public static final String[] resendDeleteMessageCancelOptions = {
			"重新发送", "删除消息", "取消" };

	public static final String[] refundCancelOptions = { "退订", "取消" };

	public static final String[] recoverPasswordMethods = { "用短信方式找回", "用邮箱方式找回",
			"取消" };
}
