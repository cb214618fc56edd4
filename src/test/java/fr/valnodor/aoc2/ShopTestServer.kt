package fr.valnodor.aoc2

import android.os.Looper
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import fr.valnodor.aoc2.data.network.remoteconfig.RemoteConfigSingleton
import fr.valnodor.aoc2.data.remoteconfig.apigatewayservices.ApiGatewayServices
import fr.valnodor.aoc2.data.remoteconfig.apigatewayservices.Service
import fr.valnodor.aoc2.data.remoteconfig.apigatewayservices.ServiceData
import fr.valnodor.aoc2.data.remoteconfig.apigatewayservices.ServiceMapper
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.net.InetSocketAddress
import java.util.UUID
import org.robolectric.Shadows.shadowOf

/**
 * A small shop API for the tests: baskets, customer product lists, orders and stores kept in
 * memory, each answer computed from the request. connect() points the app at it as a customer
 * (whose id the bearer token carries) and runs the app's background work on the test thread.
 */
class ShopTestServer : AutoCloseable {

    class Line(val itemId: String, val productId: String, var quantity: Int)
    class Basket(val id: String, val owner: String?, val lines: MutableList<Line> = mutableListOf(),
                 val coupons: MutableList<Pair<String, String>> = mutableListOf())
    class ListItem(val id: String, val productId: String)
    class ProductList(val id: String, val items: MutableList<ListItem> = mutableListOf(), val type: String = "wish_list",
                      val created: String = "2026-01-02T10:00:00.000Z")

    /** Product id to (name, price). */
    val catalogue = mutableMapOf("p1" to ("Rouge - Matte" to 20.0), "p2" to ("Mascara" to 35.0), "p3" to ("Serum" to 50.0))
    val coupons = setOf("ABC")
    val baskets = mutableMapOf<String, Basket>()
    val productLists = mutableMapOf<String, MutableList<ProductList>>()
    val orderDates = mutableMapOf<String, List<String>>()
    val stores = mutableMapOf<String, String>()

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange -> synchronized(this@ShopTestServer) { answer(exchange) } }
        start()
    }

    fun basketOf(owner: String?, vararg lines: Pair<String, Int>): Basket =
            Basket("b" + (baskets.size + 1), owner, lines.mapIndexed { i, (product, qty) -> Line("i${baskets.size}$i", product, qty) }.toMutableList())
                    .also { baskets[it.id] = it }

    fun connect(preferences: Aoc2SharedPreferences, customerId: String, loggedIn: Boolean = false) {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val pattern = Service("/s/{{market}}/dw/{{api}}/{{version}}", null, null, null, null, null)
        RemoteConfigSingleton.environmentName = "PRODUCTION"
        RemoteConfigSingleton.apiGatewayServices = ApiGatewayServices(null, null, null,
                ServiceMapper(mapOf("CommerceCloud" to ServiceData("PRODUCTION", "v1", pattern))), null, null, null, null)
        RemoteConfigSingleton.instance.baseUrl = "http://127.0.0.1:${server.address.port}"
        RemoteConfigSingleton.instance.apiKey = "test-key"
        RemoteConfigSingleton.instance.market = "SA"
        preferences.siteConfig = null
        preferences.customerId = customerId
        preferences.setUserLoggedIn(loggedIn)
        val claims = "{\"sub\":" + gson.toJson("{\"customer_info\":{\"customer_id\":\"$customerId\",\"guest\":${!loggedIn}}}") +
                ",\"exp\":${System.currentTimeMillis() / 1000 + 3600}}"
        preferences.accessToken = part("{\"alg\":\"HS256\"}") + "." + part(claims) + ".c2ln"
        preferences.setJwtToken("jwt")
    }

    /** Delivers what the app posted to the main thread. */
    fun settle() = shadowOf(Looper.getMainLooper()).idle()

    override fun close() {
        server.stop(0)
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    private fun caller(exchange: HttpExchange): String? {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") ?: return null
        val claims = JsonParser.parseString(String(Base64.decode(token.split(".")[1], Base64.URL_SAFE)))
        return JsonParser.parseString(claims.asJsonObject["sub"].asString).asJsonObject["customer_info"].asJsonObject["customer_id"].asString
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.substringAfter("/dw/shop/v18_3/").split("/")
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val (status, reply) = route(exchange.requestMethod, path, body, caller(exchange))
        val bytes = reply?.let { gson.toJson(it).toByteArray() }
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes?.size?.toLong() ?: -1)
        bytes?.let { exchange.responseBody.write(it) }
        exchange.close()
    }

    private fun route(method: String, path: List<String>, body: String, caller: String?): Pair<Int, Any?> {
        val basket = if (path[0] == "baskets" && path.size > 1) baskets[path[1]] ?: return 404 to fault("BasketNotFound") else null
        return when {
            method == "POST" && path == listOf("baskets") -> 200 to render(Basket("b" + (baskets.size + 1), caller).also { baskets[it.id] = it })
            method == "GET" && basket != null && path.size == 2 -> 200 to render(basket)
            method == "POST" && basket != null && path.getOrNull(2) == "items" -> {
                JsonParser.parseString(body).asJsonArray.map { it.asJsonObject }.forEach { line ->
                    val product = line["product_id"].asString
                    val existing = basket.lines.firstOrNull { it.productId == product }
                    if (existing != null) existing.quantity += line["quantity"].asInt
                    else basket.lines.add(Line(UUID.randomUUID().toString(), product, line["quantity"].asInt))
                }
                200 to render(basket)
            }
            method == "PATCH" && basket != null && path.getOrNull(2) == "items" -> {
                basket.lines.first { it.itemId == path[3] }.quantity = JsonParser.parseString(body).asJsonObject["quantity"].asInt
                200 to render(basket)
            }
            method == "DELETE" && basket != null && path.getOrNull(2) == "items" -> {
                basket.lines.removeIf { it.itemId == path[3] }
                200 to render(basket)
            }
            method == "POST" && basket != null && path.getOrNull(2) == "coupons" -> {
                val code = JsonParser.parseString(body).asJsonObject["code"].asString
                if (code !in coupons) return 400 to fault("InvalidCouponCode", "Coupon $code is not valid")
                basket.coupons.add(UUID.randomUUID().toString() to code)
                200 to render(basket)
            }
            path[0] == "customers" -> customer(method, path, body)
            method == "GET" && path[0] == "stores" && stores.containsKey(path[1]) -> 200 to mapOf("name" to stores[path[1]])
            else -> 404 to fault("NotFound")
        }
    }

    private fun customer(method: String, path: List<String>, body: String): Pair<Int, Any?> {
        val customerId = path[1]
        val lists = productLists.getOrPut(customerId) { mutableListOf() }
        val list = path.getOrNull(3)?.let { id -> lists.firstOrNull { it.id == id } }
        return when {
            method == "GET" && path.getOrNull(2) == "baskets" ->
                200 to mapOf("baskets" to baskets.values.filter { it.owner == customerId }.map { render(it) })
            method == "GET" && path.getOrNull(2) == "orders" -> {
                val dates = orderDates[customerId].orEmpty()
                200 to mapOf("count" to dates.size, "total" to dates.size, "data" to dates.map { mapOf("c_validationDate" to it) })
            }
            method == "GET" && path.size == 3 -> 200 to mapOf("data" to lists.map { renderList(it) })
            method == "POST" && path.size == 3 -> 200 to renderList(ProductList("l" + (lists.size + 1)).also { lists.add(it) })
            method == "POST" && list != null && path.size == 5 -> {
                val product = JsonParser.parseString(body).asJsonObject["product_id"].asString
                if (product !in catalogue) return 400 to fault("ProductNotFoundException")
                val item = ListItem(UUID.randomUUID().toString(), product).also { list.items.add(it) }
                200 to mapOf("id" to item.id, "product_id" to item.productId)
            }
            method == "DELETE" && list != null && path.size == 6 ->
                if (list.items.removeIf { it.id == path[5] }) 204 to null else 404 to fault("NotFound")
            else -> 404 to fault("NotFound")
        }
    }

    private fun render(basket: Basket): Map<String, Any?> {
        val items = basket.lines.filter { it.quantity > 0 }.map { line ->
            val (name, price) = catalogue.getValue(line.productId)
            mapOf("item_id" to line.itemId, "product_id" to line.productId, "product_name" to name,
                    "quantity" to line.quantity, "price" to price * line.quantity, "c_price" to price,
                    "c_brand" to mapOf("id" to "brand", "name" to "Brand"))
        }
        return mapOf("basket_id" to basket.id, "currency" to "SAR", "product_items" to items,
                "coupon_items" to basket.coupons.map { mapOf("coupon_item_id" to it.first, "code" to it.second) },
                "c_couponStatusMessage" to if (basket.coupons.isEmpty()) null else "Code {0} applied",
                "product_total" to items.sumOf { it["price"] as Double })
    }

    private fun renderList(list: ProductList) = mapOf("id" to list.id, "type" to list.type, "creation_date" to list.created,
            "customer_product_list_items" to list.items.map { mapOf("id" to it.id, "product_id" to it.productId) })

    private fun fault(type: String, message: String? = null) =
            mapOf("fault" to mapOf("type" to type, "arguments" to mapOf("statusMessage" to message)))
}
