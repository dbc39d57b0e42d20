package org.cocos2dx.lua;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

/** What the Lua bridge stand-in and the other stand-ins reported, and static state resets. */
final class TestUtil {

    /** The JSON objects Lua received, in order. */
    static List<JSONObject> lua() throws JSONException {
        List<JSONObject> received = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            received.add(new JSONObject(item.msg.substring(item.msg.indexOf(" <- ") + 4)));
        }
        return received;
    }

    /** The messages a stand-in logged under its tag, joined by new lines. */
    static String logged(String tag) {
        StringBuilder messages = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.append(item.msg).append('\n');
        }
        return messages.toString();
    }

    static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private TestUtil() {
    }
}
