// Stand-in for the LiuLi config centre's client: its store is a folder of JSON files,
// <name>.json, in the folder that the property liuli.config.path names.
package com.af.v4.system.common.liuli.config.service;

import com.af.v4.system.common.plugins.io.IOTools;

import java.nio.file.Path;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class LiuLiConfigService {

    @Value("${liuli.config.path:cloudData}")
    private String path;

    public JSONObject get(String name) {
        return new JSONObject(IOTools.readText(Path.of(path, name + ".json").toString()));
    }
}
