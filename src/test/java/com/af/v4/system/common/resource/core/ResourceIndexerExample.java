/*
 * Expects three args: a ResourceType constant name, an alias and a file path.
 */
package com.af.v4.system.common.resource.core;

import com.af.v4.system.common.resource.enums.ResourceType;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

// Does the host's part: starts the container, then prints getString(type, alias, filePath).
public class ResourceIndexerExample {

    public static void main(String[] args) {
        // The context must exist before getString runs; try-with-resources closes it after
        // printing.
        try (var context = new AnnotationConfigApplicationContext("com.af.v4")) {
            System.out.println(ResourceIndexer.getString(ResourceType.valueOf(args[0]), args[1], args[2]));
        }
    }
}
