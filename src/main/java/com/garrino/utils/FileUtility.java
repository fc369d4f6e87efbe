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
            // Each pass sizes a fresh buffer to what available() reports as readable without
            // blocking; the loop ends once it reports zero.
            while (_fin.available() > 0) {
                byte[] _buf = new byte[_fin.available()];
                _fin.read(_buf);
                _fout.write(_buf);
            }
            _fout.flush();
            return true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            // Both streams are closed whether the copy returned true or false; close errors are
            // ignored and do not change the result.
            try {
                if (_fout != null) {
                    _fout.close();
                    _fout = null;
                }
                if (_fin != null) {
                    _fin.close();
                _fin = null;
                }
            } catch (IOException e) { /* ignore */ }
        }
    }
}
