/*
 * Walks the tdlib channel through sign-in, account and chat calls on a fresh DartSide per test,
 * with init as each test's first call. call reduces a reply to its error code or its value, and
 * ids pulls the message ids out of a result's items list, so assertions compare plain values.
 * Message ids are written as n << 20 throughout.
 */
package com.apptest.apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TdlibAccountTest {
    final DartSide dart = new DartSide();

    Object call(String method, Object... keyValues) throws Exception {
        DartSide.Reply reply = dart.tdlib(method, keyValues);
        // notImplemented sets no value, so it also yields null.
        return reply.kind.equals("error") ? reply.code : reply.value;
    }

    List<Object> ids(Object items) {
        // Expects a map whose items entry is a list of maps each holding a messageId; for example
        // items [{messageId: 2L << 20}] gives [2097152].
        return ((List<Map>) ((Map) items).get("items")).stream().map(m -> m.get("messageId")).collect(Collectors.toList());
    }

    @Test
    public void signInWithCodeAndPassword() throws Exception {
        assertEquals(true, call("init", "apiId", 1, "apiHash", "abc"));
        assertNull(call("setPhoneNumber", "phone", "+1 555 123 4567"));
        // The first code is rejected with tdlib_400 and the second accepted, moving the state on
        // to the password step.
        assertEquals("tdlib_400", call("checkCode", "code", "11111"));
        assertNull(call("checkCode", "code", "22222"));
        assertNull(call("checkPassword", "password", "hunter2"));
        assertNull(call("logOut"));
        // State events can arrive after the replies, so the test waits up to 5 s for all seven.
        DartSide.idleUntil(() -> dart.events.size() >= 7, 5000);
        assertEquals(List.of("AuthorizationStateWaitTdlibParameters", "AuthorizationStateWaitPhoneNumber",
                "AuthorizationStateWaitCode", "AuthorizationStateWaitPassword", "AuthorizationStateReady",
                "AuthorizationStateLoggingOut", "AuthorizationStateClosed"),
                dart.events.stream().map(e -> ((Map) e).get("state")).collect(Collectors.toList()));
    }

    @Test
    public void getMeAndJoinChat() throws Exception {
        call("init", "apiId", 1, "apiHash", "abc");
        // getMe answers with a map of exactly these four entries.
        assertEquals(Map.of("id", 7001L, "phone", "+15551234567", "firstName", "Ada", "username", "ada"), call("getMe"));
        // Already a member, a new member, a pending request, an unknown invite.
        assertEquals(true, call("joinChat", "link", "https://t.me/+bWVkaWFib3Q"));
        assertEquals(true, call("joinChat", "link", "https://t.me/+Y2F0cw"));
        assertEquals(true, call("joinChat", "link", "https://t.me/joinchat/Y2x1Yg"));
        assertEquals(false, call("joinChat", "link", "https://t.me/+bm9uZQ"));
        // By username: a known chat and an unknown one.
        assertEquals(true, call("joinChat", "link", "@cats"));
        assertEquals(false, call("joinChat", "link", "https://t.me/nobody"));
    }

    @Test
    public void resolveScanAndAdjacent() throws Exception {
        call("init", "apiId", 1, "apiHash", "abc");
        // A link to a single message resolves to a list holding just that message.
        assertEquals(List.of(2L << 20), ids(call("resolveLink", "link", "https://t.me/mediabot/2")));
        // An album: its messages (server ids apart) sorted, the linked one once.
        assertEquals(List.of(3L << 20, 4L << 20), ids(call("resolveLink", "link", "https://t.me/mediabot/4")));
        // A link to a message that does not exist answers null rather than an empty list.
        assertNull(call("resolveLink", "link", "https://t.me/mediabot/99"));
        // The scan lists the bot chat's messages in descending id order, here three under the
        // limit of 5; an unknown bot gives an empty list rather than null.
        assertEquals(List.of(6L << 20, 4L << 20, 3L << 20), ids(call("scanBotChat", "username", "mediabot", "limit", 5)));
        assertEquals(List.of(), ids(call("scanBotChat", "username", "nobot", "limit", 5)));
        // direction 1 moves to the next higher existing id, here from 4 to 6, and -1 to the next
        // lower; there is none below 2 << 20, so that call answers null.
        assertEquals(6L << 20, ((Map) call("getAdjacentMessage", "chatId", 1001, "messageId", 4L << 20, "direction", 1)).get("messageId"));
        assertEquals(2L << 20, ((Map) call("getAdjacentMessage", "chatId", 1001, "messageId", 3L << 20, "direction", -1)).get("messageId"));
        assertNull(call("getAdjacentMessage", "chatId", 1001, "messageId", 2L << 20, "direction", -1));
    }
}
