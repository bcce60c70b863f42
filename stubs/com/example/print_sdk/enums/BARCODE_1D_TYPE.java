// Stands in for the older S60 printer SDK's 1D barcode types (only the one the app uses).
package com.example.print_sdk.enums;

public enum BARCODE_1D_TYPE {
    CODE128
}
