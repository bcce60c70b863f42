// Stands in for the older S60 printer SDK's alignment values (only the one the app uses).
package com.example.print_sdk.enums;

public enum ALIGN_MODE {
    ALIGN_CENTER
}
