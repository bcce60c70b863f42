/*
 * Declares an empty final class with no fields or methods in the return-order UI package.
 */
package com.galnotra.module_return_order.ui;

public final class ReviewUnapprovedReturnItemsActivity$$ExternalSyntheticBackport0 {
}
