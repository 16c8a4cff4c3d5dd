package com.pelrano.arkaysell;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import questionserver.QuestionServer;

/** Base of the test classes that need the stand-in question server: it serves while the class runs. */
public abstract class WithQuestionServer {

    protected static QuestionServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = QuestionServer.start(QuestionServer.DATA);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
