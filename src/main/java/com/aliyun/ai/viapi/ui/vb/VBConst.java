/*
 * Groups fixed limits for user-added background pictures: a count cap, minimum and maximum pixel
 * sizes, and a storage folder name.
 */
package com.aliyun.ai.viapi.ui.vb;

public abstract class VBConst {
    public interface Const {
        //添加最大照片量限制
        int USER_ADD_VB_PICTURE_MAX = 12;

        //图片最小尺寸
        int BITMAP_HEIGHT_MIN = 480;
        //图片最小尺寸
        int BITMAP_WIDTH_MIN = 480;
        //图片最大尺寸
        int BITMAP_HEIGHT_MAX = 4096;
        //图片最大尺寸
        int BITMAP_WIDTH_MAX = 4096;

        //用户自定义VB录入的照片存储地址
        String VB_USER_IMAGE_PATH = "vb_image";
    }
}
