package com.garrino.tagging;

import com.garrino.core.CoreResourceKeys;
import com.garrino.core.PlatformUtils;
import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.ITagFileFilter;
import com.garrino.eclipse.GarriNoSystem;

import java.io.File;
import java.util.HashSet;
import java.util.StringTokenizer;
import java.util.regex.PatternSyntaxException;

import org.eclipse.core.runtime.Path;

/**
 * This is a default tag file filter.
 */
public class TagFileFilter implements ITagFileFilter {

    /**
     * Static set shared by all filters. Entries are compared against lower-cased extensions, so
     * mixed-case entries never match.
     */
    private static HashSet _tagExtensions = new HashSet();

    static {
        // The plugin's own list is read first. GarriNo's supported extensions are merged in
        // after it.
        String lst = VSECorePlugin
                .getResourceString(CoreResourceKeys.TAGFILE_FILTER_LIST);
        StringTokenizer _tok = new StringTokenizer(lst, ",");
        while (_tok.hasMoreTokens()) {
            _tagExtensions.add(_tok.nextToken());
        }
        // add the extensions supported by GarriNo
        String extsFromSe = GarriNoSystem.getInstance().getSupportedExtensions();
        // the extensions are separated by ,
        if (extsFromSe != null && extsFromSe.length() != 0) {
            _tok = new StringTokenizer(extsFromSe, ",");
            while (_tok.hasMoreTokens()) {
                String nextExt = _tok.nextToken();
                if (!_tagExtensions.contains(nextExt)) {
                    _tagExtensions.add(nextExt);
                }
            }
        }
        /*
         * Remove these from tag files
         */
        _tagExtensions.remove("xml");
        // Removed after the merge, so xml, class and html are never accepted, whichever list
        // supplied them.
        _tagExtensions.remove("class");
        _tagExtensions.remove("html");
    }

    /**
     * Regex built by formatExcludes. An empty string disables path exclusion.
     */
    private static String _tagExcludes = "";

    /**
     * Sets the tagging excludes and converts them to a regular expression.
     *
     * @param excludes
     */
    public void setTagExcludes(String excludes) {
        _tagExcludes = excludes;
        formatExcludes();
    }

    /**
     * Returns true only for files with a non-blank extension in the set whose directory is not
     * excluded.
     */
    public boolean acceptFile(String file) {
        Path path = new Path(file);
        String ext = path.getFileExtension();

        if (ext == null) {
            return false;
        }

        if ((_tagExcludes != null) && (_tagExcludes.length() >= 1)) {
            // Only the directory part, including its trailing slash, is tested. For "/a/b/c.java"
            // that is "/a/b/". String.matches needs the whole part to match, not a substring.
            int end = path.toString().lastIndexOf("/");
            if (end > -1) {
                String tempPath = path.toString().substring(0, end + 1);

                try {
					// Let's test whether or not the path is excluded.
                    if (tempPath.matches(_tagExcludes)) {
                        // An invalid exclude pattern is ignored, and the file is judged by its
                        // extension alone.
                        return false;
                    }
                } catch (PatternSyntaxException e) {

                }
            }
        }

        // Files with an empty extension are not tagged
        if ((ext.length() == 0) || (ext.trim().length() == 0)) {
            return false;
        }

        ext = ext.toLowerCase();
        
        if (_tagExtensions.contains(ext)) {
            return true;
        }

        return false;
    }

    /**
     * Turns separator-delimited exclude paths into one alternation regex.
     */
    private void formatExcludes() {

        // We receive the excludes separated by the path separator.
        // Tag excluders uses the Regular Expression.
        _tagExcludes = _tagExcludes.replaceAll(File.pathSeparator, "|");

        // Since File.separator on windows is "\" and "\" is the escape
        // character
        // under java. This statement changes the "\" to a "/". Java seems to
        // handle both just fine.
        if (PlatformUtils.isWin()) {
            // The separator doubled forms the regex for one backslash. This turns each backslash
            // into '/', as in Path strings.
            _tagExcludes = _tagExcludes.replaceAll(File.separator
                    + File.separator, "/");
        }

        // Escape the ". (Except * (\.\*))
        _tagExcludes = _tagExcludes.replaceAll("\\.([^\\*])", "\\\\.$1");

        // Escape special regex java characters.
        _tagExcludes = _tagExcludes.replaceAll("\\^", "\\\\^");
        // These characters are escaped so they match literally. '*', '?', '|' and '$' keep their
        // regex meaning.
        _tagExcludes = _tagExcludes.replaceAll("\\+", "\\\\+");
        _tagExcludes = _tagExcludes.replaceAll("\\-", "\\\\-");
        _tagExcludes = _tagExcludes.replaceAll("\\{", "\\\\{");
        _tagExcludes = _tagExcludes.replaceAll("\\}", "\\\\}");
        _tagExcludes = _tagExcludes.replaceAll("\\(", "\\\\(");
        _tagExcludes = _tagExcludes.replaceAll("\\)", "\\\\)");
        _tagExcludes = _tagExcludes.replaceAll("\\&", "\\\\&");
        _tagExcludes = _tagExcludes.replaceAll("\\[", "\\\\[");
        _tagExcludes = _tagExcludes.replaceAll("\\]", "\\\\]");
    }

}
