/*
 * Declares R as an empty final class with no constants.
 */
package com.zalsalin.melvivio;

public final class R {
}
