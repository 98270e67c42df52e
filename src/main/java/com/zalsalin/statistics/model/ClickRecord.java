package com.zalsalin.statistics.model;

public final class ClickRecord extends BaseRecord {

    private String actionId;

    private String actionName;

    private String actionType;

    private String targetId;

    private String targetName;

    private String refererPage;

    private String extraInfo;

    private String count;

    public final String getActionId() {
        return actionId;
    }

    public final void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public final String getActionName() {
        return actionName;
    }

    public final void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public final String getActionType() {
        return actionType;
    }

    public final void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public final String getTargetId() {
        return targetId;
    }

    public final void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public final String getTargetName() {
        return targetName;
    }

    public final void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public final String getRefererPage() {
        return refererPage;
    }

    public final void setRefererPage(String refererPage) {
        this.refererPage = refererPage;
    }

    public final String getExtraInfo() {
        if (null == extraInfo) {
            extraInfo = "";
        }
        return extraInfo;
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final String getCount() {
        return count;
    }

    public final void setCount(String count) {
        if (null == count) {
            count = "0";
        }
        this.count = count;
    }
}
