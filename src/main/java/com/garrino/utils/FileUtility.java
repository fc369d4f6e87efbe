package com.garrino.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
   A simple class to encapsulate utility file operations.
*/
public class FileUtility {
 
    /**
        Copy src file to target.
        @param src The source file (must pre-exist).
        @param target The target file.
        @return true if the copy succeeded, false otherwise.
    */
    public static boolean copyFile(File src, File target) {
        FileOutputStream _fout = null;
        FileInputStream _fin = null;
        try {
            _fin = new FileInputStream(src);
            _fout = new FileOutputStream(target);
            // Each pass writes only the bytes that read returned; the loop ends at the end of the
            // file.
            byte[] _buf = new byte[8192];
            int _len;
            while ((_len = _fin.read(_buf)) > 0) {
                _fout.write(_buf, 0, _len);
            }
            _fout.flush();
            return true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            // Both streams are closed whether the copy returned true or false; close errors are
            // ignored and do not change the result, and do not keep the other stream open.
            try {
                if (_fout != null) {
                    _fout.close();
                    _fout = null;
                }
            } catch (IOException e) { /* ignore */ }
            try {
                if (_fin != null) {
                    _fin.close();
                _fin = null;
                }
            } catch (IOException e) { /* ignore */ }
        }
    }
}
