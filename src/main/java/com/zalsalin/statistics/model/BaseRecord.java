/*
 * Empty base type that ClickRecord and EventRecord both extend.
 */
package com.zalsalin.statistics.model;

public class BaseRecord {

}
