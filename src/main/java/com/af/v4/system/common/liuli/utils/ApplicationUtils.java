/*
 * Spring bean that turns the first active profile into an EnvType, giving DEV when no profile is
 * active.
 */
package com.af.v4.system.common.liuli.utils;

import com.af.v4.system.common.core.enums.EnvType;

import java.util.Locale;

import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class ApplicationUtils {

    private final Environment environment;

    public ApplicationUtils(Environment environment) {
        this.environment = environment;
    }

    public EnvType getEnvType() {
        String[] profiles = environment.getActiveProfiles();
        // Only the first profile counts: "prod" gives PROD, while a name outside EnvType, such as
        // "test", makes valueOf throw IllegalArgumentException.
        return profiles.length == 0 ? EnvType.DEV : EnvType.valueOf(profiles[0].toUpperCase(Locale.ROOT));
    }
}
