/*
 * Builds each API request as a GET URL and hands it to OkHttpClientManager.getAsync with the
 * caller's callback. Every public method names a path and its query keys, build joins them onto
 * the static url, and h5 turns a boolean into "1" or "0". The class keeps no state but url, so the
 * single shared instance only groups the calls, and url must be set before the first request.
 */
package com.pelsalix.gamebox.network;

import com.pelsalix.gamebox.domain.ABCResult;
import com.pelsalix.gamebox.domain.AllGameScreenResult;
import com.pelsalix.gamebox.domain.ChangeGameResult;
import com.pelsalix.gamebox.domain.DealBean;
import com.pelsalix.gamebox.domain.GameDetail;
import com.pelsalix.gamebox.domain.GameTpeAllResult;
import com.pelsalix.gamebox.domain.MallExchangeResult;
import com.pelsalix.gamebox.domain.MessageNewsResult;
import com.pelsalix.gamebox.domain.NewServerResult;
import com.pelsalix.gamebox.domain.WelfareResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * The app's web API: each method builds its GET query on {@link #url} and sends it through
 * OkHttpClientManager.
 */
public class NetWork {
    /**
     * Base URL ending in "/", set by MyApplication.
     */
    public static String url;
    private static final NetWork instance = new NetWork();

    public static NetWork getInstance() {
        return instance;
    }

    /**
     * url + path, then the key/value pairs as a query with URL-encoded values (null sends "").
     */
    static String build(String path, String... keyValues) {
        // A null url makes StringBuilder throw NullPointerException.
        StringBuilder sb = new StringBuilder(url).append(path);
        try {
            // Arguments come as key, value pairs: with base B/, build("messages", "type", "1",
            // "page", "2") gives B/messages?type=1&page=2, and build("gametypes") gives
            // B/gametypes with no '?'. An odd count throws ArrayIndexOutOfBoundsException on the
            // last key.
            for (int i = 0; i < keyValues.length; i += 2) {
                String value = keyValues[i + 1] == null ? "" : keyValues[i + 1];
                // Only values are encoded, and keys go in as written; a space in a value becomes
                // '+', and a null value sends an empty "key=".
                sb.append(i == 0 ? '?' : '&').append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static String h5(boolean ish5) {
        return ish5 ? "1" : "0";
    }

    public void getAllGameData(String edition, String page, String ranknumber, String gametype, OkHttpClientManager.ResultCallback<AllGameScreenResult> callback) {
        // ranknumber travels as sort and gametype as type; the sort values are the ones
        // ListGameAdapter reads.
        OkHttpClientManager.getAsync(build("games", "edition", edition, "page", page, "sort", ranknumber, "type", gametype), callback);
    }

    public void getGameTypeAll(OkHttpClientManager.ResultCallback<GameTpeAllResult> callback) {
        OkHttpClientManager.getAsync(build("gametypes"), callback);
    }

    public void requestDealList(boolean ish5, String gameName, String uid, String reverseOrder, String status, String page, OkHttpClientManager.ResultCallback<DealBean> callback) {
        // reverseOrder is sent under the key order, and ish5 as "1" or "0".
        OkHttpClientManager.getAsync(build("deals", "h5", h5(ish5), "gamename", gameName, "uid", uid,
                "order", reverseOrder, "status", status, "page", page), callback);
    }

    public void requestGameDetailServerUrl(boolean ish5, String gid, OkHttpClientManager.ResultCallback<List<NewServerResult>> callback) {
        OkHttpClientManager.getAsync(build("gameservers", "h5", h5(ish5), "gid", gid), callback);
    }

    public void getServerOpenList(int type, OkHttpClientManager.ResultCallback<List<NewServerResult>> callback) {
        // type is the window that ServiceOpenFragment passes: 3 today, 2 upcoming, 4 history.
        OkHttpClientManager.getAsync(build("serveropen", "type", String.valueOf(type)), callback);
    }

    public void getMallListUrl(int page, OkHttpClientManager.ResultCallback<MallExchangeResult> callback) {
        OkHttpClientManager.getAsync(build("mall", "page", String.valueOf(page)), callback);
    }

    public void getGameMessageUrl(int type, int page, OkHttpClientManager.ResultCallback<MessageNewsResult> callback) {
        // type 1 asks for news and 2 for events, as MessageNewsResult describes.
        OkHttpClientManager.getAsync(build("messages", "type", String.valueOf(type), "page", String.valueOf(page)), callback);
    }

    public void getGameDetailsChangeGame(String gid, String phoneType, String agentId, OkHttpClientManager.ResultCallback<List<ChangeGameResult>> callback) {
        OkHttpClientManager.getAsync(build("guess", "gid", gid, "phonetype", phoneType, "agent", agentId), callback);
    }

    public void getGameDetailsWelfare(boolean ish5, String gid, String imei, String phoneType, OkHttpClientManager.ResultCallback<WelfareResult> callback) {
        OkHttpClientManager.getAsync(build("welfare", "h5", h5(ish5), "gid", gid, "imei", imei, "phonetype", phoneType), callback);
    }

    public void getGameDetail(String gid, OkHttpClientManager.ResultCallback<GameDetail> callback) {
        OkHttpClientManager.getAsync(build("game", "gid", gid), callback);
    }

    public void login(String username, String password, OkHttpClientManager.ResultCallback<ABCResult> callback) {
        OkHttpClientManager.getAsync(build("login", "username", username, "password", password), callback);
    }
}
