/*
 * Stand-in for the host engine's protocol module: SLP discovery. The services found are the
 * running MAP stand-ins (standin.map.MapStandIn) on loopback; each answers with its service URL
 * and the SLP attributes it announces (name, computer-system-name, version, profile-version,
 * template-version). The SLP settings saved for the discovering factories (TWGSLPConfigPanel)
 * limit the answers: when scopes are saved, to the MAPs in one of them; when directory-agent
 * addresses are saved, to the MAPs at one of them.
 */
package com.tivoli.twg.engine;

import com.tivoli.twg.engine.slp.TWGSLPConfigPanel;
import com.tivoli.twg.libs.TWGString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.map.MapStandIn;

public class ProtocolModule {

    private ProtocolModule() {
    }

    /**
     * Discovers the services of the template's service type (the hint that starts with
     * "service:"). Each service found gives a copy of the template with its values: "slp-url" the
     * service URL, an attribute hinted "slp:<name>" the service's SLP attribute <name>, the
     * service-type attribute the type. Other attributes stay unset.
     */
    public static AttributeHintList[] slpDiscovery(AttributeHintList template) {
        String[] ids = template.getAttributeIDs();
        String serviceType = null;
        for (int i = 0; i < ids.length; i++) {
            String hint = template.getHintString(ids[i]);
            if (hint != null && hint.startsWith("service:")) {
                serviceType = hint;
            }
        }
        List<AttributeHintList> found = new ArrayList<AttributeHintList>();
        if (serviceType != null && !serviceType.equals(MapStandIn.SERVICE_TYPE)) {
            return new AttributeHintList[0];
        }
        String scopes = "";
        String agents = "";
        for (TWGManagedObjectFactory f : TWGManagedObjectFactory.getFactories()) {
            if (f.isDiscoverySupported()) {
                scopes += "," + TWGSLPConfigPanel.getScopes(TWGConManagedObjectFactory.settingsID(f));
                agents += "," + TWGSLPConfigPanel.getDirectoryAgents(TWGConManagedObjectFactory.settingsID(f));
            }
        }
        for (MapStandIn map : MapStandIn.running()) {
            if (!listed(scopes, map.getScope()) || !listed(agents, map.getAddress().getAddress().getHostAddress())) {
                continue;
            }
            Map<String, String> attributes = map.getSLPAttributes();
            AttributeHintList ahl = new AttributeHintList(template);
            for (int i = 0; i < ids.length; i++) {
                String hint = template.getHintString(ids[i]);
                String value = null;
                if (ids[i].equals("slp-url")) {
                    value = map.getServiceURL();
                } else if (hint != null && hint.startsWith("slp:")) {
                    value = attributes.get(hint.substring("slp:".length()));
                } else if (hint != null && hint.startsWith("service:")) {
                    value = MapStandIn.SERVICE_TYPE;
                }
                if (value != null) {
                    ahl.setAttributeValue(ids[i], new TWGString(value));
                }
            }
            found.add(ahl);
        }
        return found.toArray(new AttributeHintList[found.size()]);
    }

    /** True when the list (separated by commas or blanks) is empty or names the value, in any case. */
    private static boolean listed(String list, String value) {
        List<String> names = new ArrayList<String>(Arrays.asList(list.trim().toUpperCase().split("[,\\s]+")));
        names.remove("");
        return names.isEmpty() || names.contains(value.toUpperCase());
    }
}
