/*
 * Builds leaderboard strings for JS. Each player becomes score#ranking#headImg#name, with the name
 * encoded as URL-safe Base64 without wrapping so it cannot contain # or $. Every entry is followed
 * by $, so two players give "s#r#h#n$s#r#h#n$" and an empty list gives "".
 */
package org.cocos2dx.javascript;

import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

public class ToolManager {
    // 编码玩家信息字符串
    private static String strSeparator = "#";
    private static String arraySeparator = "$";
    public static String encodePlayInfoToString(String score,String ranking,String headImg,String name){
        String nameArrB64 = Base64.encodeToString(name.getBytes(),Base64.URL_SAFE | Base64.NO_WRAP);
        // Only the name is encoded. The score, ranking and head image values go in as they are, so
        // they must not contain # or $.
        return score + strSeparator + ranking + strSeparator + headImg + strSeparator + nameArrB64;
    }
    public static String encodePlayInfosToString(List<ArrayList<String>> infoList){
        StringBuilder resultBuilder = new StringBuilder();
        for (int i = 0; i < infoList.size(); i++) {
            List<String> playInfo = infoList.get(i);
            // Each inner list must hold at least four items, in the order score, ranking, head
            // image, name.
            String strArrItem = encodePlayInfoToString(playInfo.get(0),playInfo.get(1),playInfo.get(2),playInfo.get(3));
            resultBuilder.append(strArrItem);
            resultBuilder.append(arraySeparator);
        }
        return resultBuilder.toString();
    }
}
