/*
 * Serves the agent websocket path with one shared instance. Each text message goes to the helper
 * under the session's id, and the returned string is sent back as the reply. Closing a session
 * lets the helper release that session's state.
 */
package eu.jaldato.cloudserver.websocket;

import eu.jaldato.cloudserver.websocket.commands.WebsocketCommandExecutorHelper;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.websocket.OnClose;
import javax.websocket.OnMessage;
import javax.websocket.Session;
import javax.websocket.server.ServerEndpoint;

@Singleton
@ServerEndpoint("/api/agent/ws")
public class WebsocketServerEndpoint {

    private final WebsocketCommandExecutorHelper helper;

    @Inject
    public WebsocketServerEndpoint(WebsocketCommandExecutorHelper helper) {
        this.helper = helper;
    }

    @OnMessage
    public String onMessage(String message, Session session) {
        return helper.execute(session.getId(), message);
    }

    @OnClose
    public void onClose(Session session) {
        helper.close(session.getId());
    }
}
