package com.zalsalin.melvivio.parser;

/** One subscription: its id and kind, the list it opens, name, icon, subscribed and default flags, and its item type. */
public class SubscribeItem {
	private long subscribeId;
	private int subscribeType;
	private String actionUrl;
	private String name;
	private String smallImage;
	private boolean subscribed;
	private boolean defaultSubscribe;
	private int type;

	public long getSubscribeId() { return subscribeId; }
	public void setSubscribeId(long subscribeId) { this.subscribeId = subscribeId; }
	public int getSubscribeType() { return subscribeType; }
	public void setSubscribeType(int subscribeType) { this.subscribeType = subscribeType; }
	public String getActionUrl() { return actionUrl; }
	public void setActionUrl(String actionUrl) { this.actionUrl = actionUrl; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getSmallImage() { return smallImage; }
	public void setSmallImage(String smallImage) { this.smallImage = smallImage; }
	public boolean isSubscribed() { return subscribed; }
	public void setSubscribed(boolean subscribed) { this.subscribed = subscribed; }
	public boolean isDefaultSubscribe() { return defaultSubscribe; }
	public void setDefaultSubscribe(boolean defaultSubscribe) { this.defaultSubscribe = defaultSubscribe; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
}
