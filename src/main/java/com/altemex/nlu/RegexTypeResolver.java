/*
 * Finds the code and service values with regular expressions instead of a full parse, then looks
 * them up in the key-to-type map.
 */
package com.altemex.nlu;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexTypeResolver implements TypeResolver {
    private static final Pattern SERVICE_PATTERN =
            Pattern.compile("\\W\"service\"\\s*:\\s*\"([^\",]+)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern  CODE_PATTERN =
            Pattern.compile("\\W\"code\"\\s*:\\s*\"([^\",]+)\"",    Pattern.CASE_INSENSITIVE);

    private final Map<String, Type> serviceTypes;

    public RegexTypeResolver(Map<String, Type> serviceTypes) {
        if (serviceTypes == null) {
            throw new NullPointerException("serviceTypes");
        }

        this.serviceTypes = serviceTypes;
    }

    @Override
    public Type resolveType(String nluJson) {
        if (serviceTypes == null){
            throw new NullPointerException("serviceTypes");
        }

        // find() takes the first match anywhere in the text, including inside nested objects.
        Matcher serviceMatcher = SERVICE_PATTERN.matcher(nluJson);
        Matcher     codeMatcher=  CODE_PATTERN.matcher(nluJson);

        // Code takes precedence. For example, {"code":"ANSWER","service":"cn.gardario.chat"}
        // resolves through the "ANSWER" key to DEFAULT_NLU. The comparison is case-sensitive.
        if (codeMatcher.find()){
            String    code = codeMatcher.group(1);
            if (code.equals("ANSWER")) {
                return serviceTypes.get(code);
            }
        }

        // For example, a service of "x.weather" that is not in the map returns null, and NluParser
        // then falls back.
        if (serviceMatcher.find()){
            String    service = serviceMatcher.group(1);
            return serviceTypes.get(service);
        }

        // With no service key, the payload parses with the null intent and result.
        return ServiceTypes.DEFAULT_NLU;
    }

}
