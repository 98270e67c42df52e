/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which cannot be had: the options of a
 * LocationClient. It keeps the coordinate type, address type and service name it is given; the
 * app's no-argument calls a() to g() are the SDK's scrambled names, whose meaning the app does
 * not show, and change nothing here.
 */
package com.baidu.location;

public class LocationClientOption {
	String coorType = "gcj02";
	String addrType = "";
	String serviceName = "";

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void a() {
	}

	public void b() {
	}

	public void c() {
	}

	public void d() {
	}

	public void e() {
	}

	public void f() {
	}

	public void g() {
	}
}
