/*
 * Recursively copies an asset file or asset folder to the file system, placing it under the target
 * directory at the same relative path. Anything whose listing is non-empty counts as a folder.
 */
package com.aliyun.ai.viapi.util;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;

public class AssetsUtils {
    public static void copyAssetsFile(AssetManager am, String path, String target) throws IOException {
        // An empty asset folder lists no entries, so it takes the file branch and is passed to
        // open.
        if (AssetsUtils.isAssetsDir(am, path)) {
            File targetDir = new File(target + File.separator + path);
            if (!targetDir.exists()) { // 判断文件夹是否存在,如果不存在就创建文件夹
                if (!targetDir.mkdirs()) { // 根据路径创建文件夹
                    // A missing folder that cannot be created aborts the whole copy with an
                    // unchecked exception.
                    throw new RuntimeException("mkdir " + targetDir.toString() + " fail");
                }
            }
            String fileNames[] = am.list(path);// 获取assets目录下的所有文件及目录名
            for (String fileName : fileNames) {// 遍历
                // Asset paths are joined with "/", whatever the platform separator is.
                copyAssetsFile(am, path + "/" + fileName, target);// 递归调用复制文件
            }
        } else {
            FileUtil.copyToFile(am.open(path), new File(target, path));
        }
    }

    /**
     * 判断assets上的目录还是文件
     */
    private static boolean isAssetsDir(AssetManager am, String path) {
        String fileNames[];
        try {
            fileNames = am.list(path);// 获取assets目录下的所有文件列表
            // A null or empty listing means a file; an IOException is printed and also treated as
            // a file.
            return null != fileNames && fileNames.length > 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
