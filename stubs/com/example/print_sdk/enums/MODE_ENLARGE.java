// Stands in for the older S60 printer SDK's text sizes (only those the app uses).
package com.example.print_sdk.enums;

public enum MODE_ENLARGE {
    NORMAL, HEIGHT_WIDTH_DOUBLE
}
