/*
 * Reads a fee XML asset. The trimmed text of each value element goes into a map keyed by its name
 * attribute. The id, price, code and desc of each feeitem element become a FeeItem, kept in file
 * order. Agents then look items up by pay id and price together.
 */
package com.lanreLio;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeeInfo {

    public static class FeeItem {
        private final int id;
        private final int price;
        private final String code;
        private final String desc;

        FeeItem(int id, int price, String code, String desc) {
            this.id = id;
            this.price = price;
            this.code = code;
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    private final Map<String, String> values = new HashMap<String, String>();
    private final List<FeeItem> feeItems = new ArrayList<FeeItem>();

    /**
     * Returns false on any failure, such as a missing asset, malformed XML, or an id or price that
     * is absent or not a number. Entries read before the failure stay in this instance, and
     * loadFeeInfo then discards it.
     */
    public boolean loadXmlFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("value".equals(parser.getName())) {
                    // nextText also moves past the closing tag. A repeated name overwrites the
                    // earlier value.
                    values.put(parser.getAttributeValue(null, "name"), parser.nextText().trim());
                } else if ("feeitem".equals(parser.getName())) {
                    feeItems.add(new FeeItem(Integer.parseInt(parser.getAttributeValue(null, "id")),
                            Integer.parseInt(parser.getAttributeValue(null, "price")),
                            parser.getAttributeValue(null, "code"), parser.getAttributeValue(null, "desc")));
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getValue(String name) {
        return values.get(name);
    }

    /**
     * Both fields must match, and the first match wins. With item 1 priced 600, getFeeItem(1,
     * 3000) gives null, which the tests see as result -3.
     */
    public FeeItem getFeeItem(int payId, int price) {
        for (FeeItem item : feeItems) {
            if (item.id == payId && item.price == price) {
                return item;
            }
        }
        return null;
    }
}
