/*
 * Loads logic-script and SQL resource text, either from a file path or, when the path equals the
 * cloud-data marker, from the config service by alias. The constructor stores the environment type
 * and config service in static fields, and init then creates two LRU caches only in production or
 * preview. The static getString and clear methods therefore depend on this bean being built first.
 * Cache entries are keyed by alias, not by file path.
 */
package com.af.v4.system.common.resource.core;

import cn.hutool.cache.Cache;
import cn.hutool.cache.CacheUtil;

import com.af.v4.system.common.core.enums.EnvType;
import com.af.v4.system.common.core.exception.ServiceException;
import com.af.v4.system.common.liuli.config.service.LiuLiConfigService;
import com.af.v4.system.common.liuli.utils.ApplicationUtils;
import com.af.v4.system.common.plugins.io.IOTools;
import com.af.v4.system.common.resource.enums.ResourceType;

import javax.annotation.PostConstruct;

import org.springframework.stereotype.Component;

@Component
public final class ResourceIndexer {

    public final static String DEFAULT_CLOUD_DATA_PATH_VALUE = "cloudData";

    private static Cache<String, String> LOGIC_CACHE;
    private static Cache<String, String> SQL_CACHE;
    private static EnvType envType = null;
    private static LiuLiConfigService LIU_LI_CONFIG_SERVICE = null;

    public ResourceIndexer(ApplicationUtils applicationUtils, LiuLiConfigService liuLiConfigService) {
        envType = applicationUtils.getEnvType();
        LIU_LI_CONFIG_SERVICE = liuLiConfigService;
    }

    @PostConstruct
    public void init() {
        // Outside these two environments both caches stay null, so every cache access below
        // repeats this same environment check.
        if (envType == EnvType.PROD || envType == EnvType.PREVIEW) {
            // Each cache holds at most 100 aliases and drops the least recently used one beyond
            // that.
            LOGIC_CACHE =  CacheUtil.newLRUCache(100);
            SQL_CACHE =  CacheUtil.newLRUCache(100);
        }
    }
    public static void clearLogicCache() {
        // 非生产/预览环境下不创建缓存
        if (LOGIC_CACHE != null) {
            LOGIC_CACHE.clear();
        }
    }

    public static void clearSqlCache() {
        if (SQL_CACHE != null) {
            SQL_CACHE.clear();
        }
    }

    public static String getString(ResourceType resourceType, String alias, String filePath) {
        String source = null;
        switch (resourceType) {
            case LOGIC:
                // Cloud-backed sources bypass the cache and skip line-ending normalization.
                if (filePath.equals(DEFAULT_CLOUD_DATA_PATH_VALUE)) {
                    return LIU_LI_CONFIG_SERVICE.get(alias).getString("source");
                }
                if (envType == EnvType.PROD || envType == EnvType.PREVIEW) {
                    source = LOGIC_CACHE.get(alias);
                }
                // Reached on a cache miss or whenever caching is off, so non-cached environments
                // reread the file on every call.
                if (source == null) {
                    source = IOTools.readText(filePath);
                    // 统一换行符为 \n
                    source = source.replace("\r\n", "\n");
                    if (envType == EnvType.PROD || envType == EnvType.PREVIEW) {
                        LOGIC_CACHE.put(alias, source);
                    }
                }
                return source;
            case SQL:
                if (filePath.equals(DEFAULT_CLOUD_DATA_PATH_VALUE)) {
                    return LIU_LI_CONFIG_SERVICE.get(alias).getString("source");
                }
                if (envType == EnvType.PROD || envType == EnvType.PREVIEW) {
                    source = SQL_CACHE.get(alias);
                }
                if (source == null) {
                    source = IOTools.readText(filePath);
                    source = source.replace("\r\n", "\n");
                    // Example: "where id = ${id}" becomes "$where id = ${id}", then "$where id =
                    // {id}"; a file starting with "{x}" becomes "${x}" and then "{x}" again.
                    source = "$" + source;
                    // 加上 $ 前缀后, 把所有 ${ 替换为 {
                    if (source.contains("${")) source = source.replace("${", "{");
                    if (envType == EnvType.PROD || envType == EnvType.PREVIEW) {
                        SQL_CACHE.put(alias, source);
                    }
                }
                return source;
        }
        // Reached for any resource type other than LOGIC and SQL.
        throw new ServiceException("错误的缓存数据类型");
    }
}
