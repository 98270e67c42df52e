/*
 * An empty marker interface; implementing it adds no methods or behavior by itself.
 */
package com.zalsalin.melvivio.view;

public interface Expandable {
}
