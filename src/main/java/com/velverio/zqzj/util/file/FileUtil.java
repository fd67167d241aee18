/*
 * Static helpers for text files and folders, each file named by a directory, a base name and a
 * suffix: checking for, creating, reading, writing and deleting a file, listing base names in a
 * folder, removing a folder tree and measuring a tree's size in megabytes. rootDir names a folder
 * on external storage for callers to pass as the path. Several helpers catch and print exceptions
 * instead of throwing, so a failure shows up as null, false or nothing written. deleteAllFile and
 * deleteFolder call each other to empty and then remove nested folders.
 */
package com.velverio.zqzj.util.file;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
    /**
     * Built once when the class loads, from the external storage directory at that moment.
     */
    public static String rootDir = Environment.getExternalStorageDirectory() + "/kanbf/file";

    /**
     * 判断文件是否存在
     *
     * @param path     文件路径
     * @param fileName 文件名称
     * @return 文件是否存在
     */
    public static boolean isFileExist(String path, String fileName, String suffix) {
        File file = new File(path);
        if (file.exists()) {
            // The name is fileName + suffix, so the suffix has to include its dot, for example
            // ".txt".
            File targetFile = new File(file, fileName + suffix);
            if (targetFile.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 创建一个新的文件
     *
     * @param path     文件路径
     * @param fileName 文件名称
     * @param suffix   文件后缀名
     */
    public static File createFile(String path, String fileName, String suffix) {
        File file = new File(path);
        if (!file.exists()) {
            // Neither mkdirs nor createNewFile failing stops the method; it still returns the File
            // object.
            file.mkdirs();
        }
        File targetFile = new File(file, fileName + suffix);
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return targetFile;
    }

    /**
     * 读取文本文件中的内容
     */
    public static String read(String path, String fileName, String suffix) {
        FileInputStream fis = null;
        String result = null;
        try {
            File targetFile = new File(path, fileName + suffix);
            fis = new FileInputStream(targetFile);
            // The whole file is read in one pass into a buffer sized from available().
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            // Bytes are decoded as UTF-8; a missing file ends in the catch and the method returns
            // null.
            result = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 往文件中写入内容
     */
    public static synchronized void write(String path, String fileName, String suffix, String content) {
        FileOutputStream stream = null;
        try {
            // When external storage is not mounted, nothing is written and no error is reported.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File targetFile = createFile(path, fileName, suffix);
                // Opening without append mode replaces any earlier content.
                stream = new FileOutputStream(targetFile);
                stream.write(content.getBytes());
                stream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取文件夹下，所有文件名
     */
    public static List<String> getFileList(String path) {
        List<String> result = new ArrayList<>();
        File file = new File(path);
        File[] list = file.listFiles();
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                // Only the part before the first dot is kept: "a.b.txt" gives "a".
                String[] strings = list[i].getName().split("\\.");
                if (strings.length > 0) {
                    result.add(strings[0]);
                }
            }
        }
        return result;
    }

    /**
     * 删除指定目录所有文件
     *
     * @param path 指定目录
     * @return 是否成功
     */
    public static boolean deleteAllFile(String path) {
        // The result becomes true only when at least one subfolder was removed; a folder holding
        // only plain files gives false.
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            // Avoids a doubled separator when the path already ends with one.
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                // Subfolders are emptied before deleteFolder removes them, and deleteFolder
                // empties them again first.
                deleteAllFile(path + "/" + tempList[i]);//先删除文件夹里面的文件
                deleteFolder(path + "/" + tempList[i]);//再删除空文件夹

                flag = true;
            }
        }
        return flag;
    }

    /**
     * 删除文件夹
     */
    public static void deleteFolder(String folderPath) {
        try {
            //删除完里面所有内容
            deleteAllFile(folderPath);

            String filePath = folderPath.toString();
            File myFilePath = new File(filePath);
            // File.delete cannot remove a folder that still has entries, which is why its contents
            // are deleted first.
            myFilePath.delete(); //删除空文件夹
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除单个文件
     */
    public static boolean delete(String path, String fileName, String suffix) {
        boolean flag = false;
        File file = new File(path, fileName + suffix);
        // 文件存在则进行删除
        if (!file.exists()) {
            // Every outcome is also printed to standard output.
            System.out.println("删除文件失败:" + fileName + "不存在！");
        } else {
            if (file.delete()) {
                System.out.println("删除单个文件" + fileName + "成功！");
                flag = true;
            } else {
                System.out.println("删除单个文件" + fileName + "失败！");
            }
        }
        return flag;
    }

    /**
     * 递归求取目录大小，以“兆”为单位
     */
    public static double getDirSize(File f) {
        double size = 0;
        if (f.exists()) {
            if (f.isDirectory()) {
                File flist[] = f.listFiles();
                for (File file : flist) {
                    // Folder sizes are the sum of their children's sizes, already in megabytes.
                    size = size + getDirSize(file);
                }
            } else {// 如果是文件则直接返回其大小,以“兆”为单位
                size = f.length();
                // Bytes are divided by 1024 twice: 3,145,728 bytes gives 3.0.
                double targetSize = size / 1024 / 1024;
                return targetSize;
            }
        } else {
            // A missing path is printed and counts as 0.
            System.out.println("文件或者文件夹不存在，请检查路径是否正确！");
        }
        return size;
    }
}
