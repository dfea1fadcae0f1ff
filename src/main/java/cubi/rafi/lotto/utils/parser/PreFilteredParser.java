/*
 * Reads a text asset into named groups of values. A line starting with # closes the current group
 * and opens a new one named by the rest of the line; other non-blank lines, trimmed, are added to
 * the current group. The group open at end of file is added even when it has no name and no
 * values.
 */
package cubi.rafi.lotto.utils.parser;

import android.content.Context;
import android.content.res.AssetManager;

import cubi.rafi.lotto.entity.PreFilteredValues;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PreFilteredParser {
    private Context context;
    private String valueSourceFileName;
    /**
     * Held as a field so the finally block can reach it to close it.
     */
    private BufferedReader reader;

    public PreFilteredParser(Context context, String valueSourceFileName) {
        this.context = context;
        this.valueSourceFileName = valueSourceFileName;
    }

    public List<PreFilteredValues> parse() {
        String line;
        String name = "";
        ArrayList<String> values = new ArrayList<String>();
        List<PreFilteredValues> valueList = new ArrayList<PreFilteredValues>();
        try {
            AssetManager am = context.getAssets();
            InputStream is = am.open(valueSourceFileName);
            reader = new BufferedReader(new InputStreamReader(is));
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0) {
                    // Ignore empty line
                    continue;
                }
                if (line.startsWith("#")) {
                    // # means name i.e. grouped values
                    if (name.length() > 0 || !values.isEmpty()) {
                        valueList.add(new PreFilteredValues(name, values));
                    }
                    name = line.substring(1, line.length()).trim();
                    values = new ArrayList<String>();
                } else {
                    values.add(line);
                }
            }
            // For an asset with no lines, this adds one group with an empty name and no values.
            valueList.add(new PreFilteredValues(name, values));
        } catch (FileNotFoundException e) {
            System.err.println("File " + valueSourceFileName + " not found");
            return valueList;
        } catch (IOException e) {
            System.err.println("Error reading file " + valueSourceFileName);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return valueList;
    }
}
