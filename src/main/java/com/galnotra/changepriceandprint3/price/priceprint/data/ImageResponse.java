/*
 * Models an image reply whose code arrives as a string, unlike the integer code in
 * CloudProductResponse. Gson fills the private fields through the @SerializedName keys, because
 * the class has no setters. The nested ImageData pairs an article id with that image's Base64
 * text.
 */
package com.galnotra.changepriceandprint3.price.priceprint.data;

import com.google.gson.annotations.SerializedName;

/**
 * 图片响应数据类
 */
public class ImageResponse {
    @SerializedName("code")
    private String code;
    
    @SerializedName("message")
    private String message;
    
    @SerializedName("data")
    private ImageData data;
    
    public String getCode() {
        return code;
    }
    
    public String getMessage() {
        return message;
    }
    
    public ImageData getData() {
        return data;
    }
    
    /**
     * 图片数据类
     */
    public static class ImageData {
        @SerializedName("articulo_id")
        private String articuloId;
        
        @SerializedName("image_base64")
        private String imageBase64;
        
        public String getArticuloId() {
            return articuloId;
        }
        
        public String getImageBase64() {
            return imageBase64;
        }
    }
}
