/*
 * Reads the success and message fields of the JSON maps in a parsed reply.
 */
package unnamed;

import android.text.TextUtils;

public final class ResponseUtil
{

    private ResponseUtil()
    {
    }

    public static boolean hasData(StringMapper ao)
    {
        boolean flag = false;
        if(ao != null)
        {
            int i = ao.size();
            if(i != 0)
                flag = true;
        }
        return flag;
    }

    /**
     * Success means the 'success' key is present with value 0; a null map, a missing key or any
     * other value counts as failure.
     */
    public static boolean isSuccess(JsonMap jsonmap)
    {
        boolean flag = true;
        if(jsonmap == null || !jsonmap.containsKey("success") || jsonmap.getInt("success") != 0)
            flag = false;
        return flag;
    }

    public static String joinMessages(StringMapper ao)
    {
        String s;
        if(ao == null)
        {
            s = "";
        } else
        {
            StringBuilder stringbuilder = new StringBuilder();
            for(int i = 0; i < ao.size(); i++)
            {
                String s2 = getMessage(ao.getJsonMap(i));
                if(!TextUtils.isEmpty(s2))
                {
                    // Each non-empty message is followed by a newline, so messages A and B give A,
                    // newline, B, newline, and the text ends in a newline.
                    stringbuilder.append(s2).append("\n");
                }
            }

            s = stringbuilder.toString();
        }
        return s;
    }

    public static String getMessage(JsonMap jsonmap)
    {
        String s;
        if(jsonmap == null)
        {
            s = "";
        } else
        {
            s = "";
            // Only a success value of 1 yields a message. Failures with other values give an empty
            // string, which notifyError replaces with its default.
            if(jsonmap.containsKey("success") && jsonmap.getInt("success") == 1 && jsonmap.containsKey("msg"))
                s = jsonmap.getString("msg");
        }
        return s;
    }
}
