/*
 * Plain mutable holder for an integer message type and its text, which stay 0 and null until set.
 */
package com.melvivio.plug.im;

public final class ImPayload {

    private int     type;
    private String  text;

    public final int getType() {
		return type;
	}


	public final void setType(int type) {
		this.type = type;
	}


	public final void setText(String text) {
		this.text = text;
	}

	public final String getText()
    {
        return text;
    }



}
