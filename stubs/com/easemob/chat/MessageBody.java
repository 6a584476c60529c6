// Stand-in for the Easemob IM SDK (com.easemob), which no registry serves: a chat server, so a plain stand-in: conversations live in memory, login and sending report an error (no server), and no message ever arrives.
// MessageBody: the content of a message.
package com.easemob.chat;

public abstract class MessageBody {
}
