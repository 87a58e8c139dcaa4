/*
 * Measures files and folders on disk. getFileLength adds up bytes through subfolders, and
 * getFileKbs and getFileMbs scale that total. getReadableSize formats a byte count with a
 * 1024-based unit. getFileCount counts every entry under a folder, with nested folders counted
 * once themselves plus their contents.
 */
package com.mobile.skustack.utils;

import java.io.File;
import java.text.DecimalFormat;

@SuppressWarnings({"WeakerAccess", "unused", "EmptyExceptionle"})
public class FileUtils
{
    public static long getFileLength(File file)
    {
        // A folder's size is the recursive sum of its children's sizes; a plain file returns
        // File.length.
        if(file.isDirectory())
        {
            long length = 0;
            for(File child : file.listFiles())
            {
                length += getFileLength(child);
            }
            return length;
        }
        else
        {
            return file.length();
        }
    }
    public static double getFileKbs(File file)
    {
        double length = getFileLength(file);
        // Dividing by 1024 gives kilobytes, for example 2048 bytes gives 2.0.
        return length/1024;
    }
    public static double getFileMbs(File file)
    {
        double length = getFileKbs(file);
        return length/1000;
    }
    public static String getReadableSize(long size)
    {
        if(size <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        // The unit index is floor(log base 1024 of size). Example: 1536 gives index 1 and
        // 1536/1024 = 1.5, shown as "1.5 KB"; 500 gives index 0 and "500 B".
        int digitGroups = (int) (Math.log10((double)size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static int getFileCount(File file)
    {
        int count = 0;
        try
        {
            File[] filesList = file.listFiles();
            //noinspection ForLoopReplaceableByForEach
            for(int i = 0, l = filesList.length; i < l; i++)
            {
                // A subfolder adds its own contents' count and is then counted itself. Example: a
                // folder holding one file and a subfolder with two files gives 1 + (2 + 1) = 4.
                if(filesList[i].isDirectory())
                {
                    count += getFileCount(filesList[i]);
                }
                count++;
            }
        }
        catch(Exception e)
        {
            // Any failure, such as listFiles returning null for a path that is not a folder, is
            // printed and the count gathered so far is returned.
            e.printStackTrace();
        }


        return count;
    }
}
