package com.zalsalin.statistics.model;

public final class ActionRecord extends BaseRecord {

    private String sourcePage;

    private String targetPage;

    private int status;

    private String clickType;

    private String buttonId;

    private String actionTime;

    private String errorCode;

    private String errorMessage;

    public final String getSourcePage() {
        return sourcePage;
    }

    public final void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final String getTargetPage() {
        return targetPage;
    }

    public final void setTargetPage(String targetPage) {
        this.targetPage = targetPage;
    }

    public final String getClickType() {
        return clickType;
    }

    public final void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public final String getButtonId() {
        return buttonId;
    }

    public final void setButtonId(String buttonId) {
        this.buttonId = buttonId;
    }

    public final String getActionTime() {
        return actionTime;
    }

    public final void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public final String getErrorCode() {
        if (null == errorCode) {
            errorCode = "-1";
        }
        return errorCode;
    }

    public final void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public final String getErrorMessage() {
        if (null == errorMessage) {
            errorMessage = "-1";
        }
        return errorMessage;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public final int getStatus() {
        return status;
    }

}
