package app.banner;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 把 xml 配置的子节点读成 key-value：&lt;key&gt;value&lt;/key&gt;
 */
public class XmlMapParser {

    private final HashMap<String, String> values = new HashMap<>();

    public static XmlMapParser parse7(String xml) {
        XmlMapParser parser = new XmlMapParser();
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
            NodeList nodes = document.getDocumentElement().getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                if (node instanceof Element) {
                    parser.values.put(node.getNodeName(), node.getTextContent().trim());
                }
            }
        } catch (Exception e) {
            return null;
        }
        return parser;
    }

    public String getValue(String key, String def) {
        String value = values.get(key);
        return value == null ? def : value;
    }

    public String getString(String key, String def) {
        return getValue(key, def);
    }
}
