// Stands in for the shop's server (which cannot be had): the product service that reads a mall's item page
// (Taobao, Tmall, JD, 1688) into the ProductItem JSON, from a small catalogue keyed by the item id.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class ProductEndpoints {
    private static final Gson GSON = new Gson();
    /** Taobao/Tmall item pages carry id=<id>; JD pages are /<id>.html; 1688 pages /offer/<id>.html. */
    private static final Pattern[] ITEM_ID = {
            Pattern.compile("(?:taobao|tmall)\\.com/.*[?&]id=(\\d+)"),
            Pattern.compile("jd\\.com/(?:product/)?(\\d+)\\.html"),
            Pattern.compile("1688\\.com/offer/(\\d+)\\.html")};

    /** The catalogue (shop-products.json): ProductItem JSON objects plus their item "id". */
    private static final class Catalogue {
        final List<JsonObject> products = ShopState.seed("shop-products.json",
                new TypeToken<List<JsonObject>>() { }.getType());
    }

    static void register(ShopServer server) {
        ShopState state = server.state();
        server.on("/Item/product.html", request -> product(state, request));
        server.onPrefix("/Item/images/", request -> image(state, request));
    }

    private static List<JsonObject> products(ShopState state) {
        return state.part(Catalogue.class, s -> new Catalogue()).products;
    }

    /** itemUrl: the item's ProductItem JSON itself (no envelope), or a failure for an unknown item. */
    private static Reply product(ShopState state, Request request) {
        String id = itemId(request.param("itemUrl", ""));
        for (JsonObject product : products(state)) {
            if (product.get("id").getAsString().equals(id)) {
                JsonObject item = product.deepCopy();
                item.remove("id");
                return Reply.text("application/json", GSON.toJson(item));
            }
        }
        return Reply.fail("未找到该商品");
    }

    private static String itemId(String itemUrl) {
        for (Pattern pattern : ITEM_ID) {
            Matcher matcher = pattern.matcher(itemUrl);
            if (matcher.find()) return matcher.group(1);
        }
        return null;
    }

    /** A catalogue item's picture: a plain square in a colour of its own. */
    private static Reply image(ShopState state, Request request) throws Exception {
        for (JsonObject product : products(state)) {
            if (URI.create(product.get("image").getAsString()).getPath().equals(request.path)) {
                BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                int rgb = new Color(product.get("id").getAsString().hashCode()).getRGB();
                for (int x = 0; x < 64; x++) {
                    for (int y = 0; y < 64; y++) picture.setRGB(x, y, rgb);
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(picture, "png", png);
                return Reply.bytes("image/png", png.toByteArray());
            }
        }
        return Reply.plain(404, "no such image: " + request.path);
    }
}
