// Stand-in for the JMessage SDK's text message body: the text, given as JSON {"text": ...}.
package cn.jpush.im.android.api.content;

import org.json.JSONObject;

public class TextContent {

    private final String text;

    public TextContent(String text) {
        this.text = text;
    }

    public String toJson() {
        return "{\"text\":" + JSONObject.quote(text) + "}";
    }
}
