/*
 * Tests ResourceIndexer.getString on files in a temporary folder; each test starts a Spring
 * context with a chosen profile and points the config store at that folder.
 */
package com.af.v4.system.common.resource.core;

import static com.af.v4.system.common.resource.core.ResourceIndexer.getString;
import static com.af.v4.system.common.resource.enums.ResourceType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.af.v4.system.common.core.exception.ServiceException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class ResourceIndexerTest {

    @TempDir
    Path dir;

    void start(String profile) {
        // Set before the context is created so that it reads them; they stay set for later tests
        // in this JVM.
        System.setProperty("spring.profiles.active", profile);
        System.setProperty("liuli.config.path", dir.toString());
        new AnnotationConfigApplicationContext("com.af.v4");
    }

    String write(String name, String text) throws IOException {
        // Overwrites any existing file and returns its path, which the tests pass to getString as
        // filePath.
        return Files.writeString(dir.resolve(name), text).toString();
    }

    @Test
    void prodCachesByAliasUntilCleared() throws IOException {
        start("prod");
        String logic = write("a.logic", "x\r\ny");
        String sql = write("a.sql", "a\r\n${y}");
        // CRLF becomes LF; SQL text also gains a leading $ and drops the $ before {.
        assertEquals("x\ny", getString(LOGIC, "a", logic));
        assertEquals("$a\n{y}", getString(SQL, "a", sql));
        write("a.logic", "new");
        write("a.sql", "new");
        // Still the first read, because prod serves the cached text.
        assertEquals("x\ny", getString(LOGIC, "a", logic));
        ResourceIndexer.clearLogicCache();
        assertEquals("new", getString(LOGIC, "a", logic));
        // Clearing logic leaves the SQL entry for the same alias cached.
        assertEquals("$a\n{y}", getString(SQL, "a", sql));
        ResourceIndexer.clearSqlCache();
        assertEquals("$new", getString(SQL, "a", sql));
    }

    @Test
    void devReadsTheFileEveryCall() throws IOException {
        start("dev");
        String logic = write("b.logic", "old");
        assertEquals("old", getString(LOGIC, "b", logic));
        write("b.logic", "new");
        assertEquals("new", getString(LOGIC, "b", logic));
    }

    @Test
    void cloudDataIsTheConfigEntrySource() throws IOException {
        start("prod");
        write("c.json", "{\"source\": \"text\"}");
        // Takes the source field of c.json through LiuLiConfigService, and both types return it
        // unchanged.
        assertEquals("text", getString(LOGIC, "c", "cloudData"));
        assertEquals("text", getString(SQL, "c", "cloudData"));
    }

    @Test
    void otherTypeThrows() {
        // Must be ServiceException, not an I/O error, even though no file d exists.
        assertThrows(ServiceException.class, () -> getString(OTHER, "d", "d"));
    }
}
