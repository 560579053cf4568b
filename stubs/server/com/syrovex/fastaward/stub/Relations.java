// Part of the stand-in of the app's server (see ApiServer): the stores a user follows
// (FOCUS_ON) and the draws, activities and mall products they collect (COLLECT with the status
// FOCUS_ON_FREE or FOCUS_ON_ACTIVITY, and PRODUCT_COLLECT).
package com.syrovex.fastaward.stub;

import com.syrovex.fastaward.stub.ApiServer.Call;
import com.syrovex.fastaward.stub.ApiServer.Failure;
import com.syrovex.fastaward.stub.Store.Product;
import com.syrovex.fastaward.stub.Store.StoreInfo;
import com.syrovex.fastaward.stub.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static com.syrovex.fastaward.stub.ApiServer.found;
import static com.syrovex.fastaward.stub.ApiServer.splitIds;
import static com.syrovex.fastaward.stub.Routes.obj;
import static com.syrovex.fastaward.stub.Routes.product;

final class Relations {

    private Relations() {
    }

    static void follow(Store st, User user, String storeId, boolean on) {
        found(st.stores.get(storeId), "store");
        if (on) {
            user.followedStores.add(storeId);
        } else {
            user.followedStores.remove(storeId);
        }
    }

    /** The collection a COLLECT or PRODUCT_COLLECT request names. */
    static Set<String> collection(User user, Call c) {
        String status = "PRODUCT_COLLECT".equals(c.param("type")) ? "PRODUCT_COLLECT" : c.required("status");
        return user.collection(status);
    }

    static Object add(Store st, Call c) {
        User user = c.user();
        String id = c.required("shelvesStoreId");
        if ("FOCUS_ON".equals(c.required("type"))) {
            follow(st, user, id, true);
        } else {
            product(st, id);
            collection(user, c).add(id);
        }
        return null;
    }

    static Object cancel(Store st, Call c) {
        User user = c.user();
        if (!c.param("ids").isEmpty()) {
            user.collection("PRODUCT_COLLECT").removeAll(splitIds(c.param("ids")));
            return null;
        }
        List<String> ids = splitIds(c.required("storePartyIds"));
        if ("FOCUS_ON".equals(c.required("type"))) {
            for (String id : ids) {
                follow(st, user, id, false);
            }
        } else {
            collection(user, c).removeAll(ids);
        }
        return null;
    }

    static void register(final ApiServer s) {
        final Store st = s.store;
        s.route("serStoreRelation/store/add", c -> add(st, c));
        s.route("serStoreRelation/store/cancel", c -> cancel(st, c));
        s.route("serStoreRelation/store/change", c -> {
            User user = c.user();
            String id = c.required("shelvesStoreId");
            if ("FOCUS_ON".equals(c.required("type"))) {
                follow(st, user, id, !user.followedStores.contains(id));
            } else {
                Set<String> set = collection(user, c);
                product(st, id);
                if (!set.remove(id)) {
                    set.add(id);
                }
            }
            return null;
        });
        s.route("serStoreRelation/saveUserStroeConnect", c -> {
            follow(st, c.user(), c.required("storeId"), true);
            return null;
        });
        s.route("serStoreRelation/cancelUserStroeConnect", c -> {
            follow(st, c.user(), c.required("storeId"), false);
            return null;
        });
        s.route("serStoreRelation/focusOnList", c -> {
            List<Object> list = new ArrayList<>();
            for (String id : c.user().followedStores) {
                StoreInfo info = st.stores.get(id);
                list.add(obj("storeId", info.id, "storeName", info.storeName, "storeIcon", info.storeIcon, "storeSlogan", info.slogan));
            }
            return c.page(list);
        });
        s.route("serStoreRelation/collectList", c -> c.page(favourites(st, c.user().collection(c.required("status")))));
        s.route("serStoreRelation/store/page", c -> c.page(favourites(st, c.user().collection("PRODUCT_COLLECT"))));
    }

    static List<Object> favourites(Store st, Set<String> ids) {
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            Product p = st.products.get(id);
            if (p == null) {
                throw new Failure(404, "No such product");
            }
            list.add(obj("shelvesStoreId", p.id, "promotionName", p.promotionName, "mainPhoto", p.mainPhoto,
                    "price", p.price, "storeName", p.storeName, "storeIcon", p.storeIcon));
        }
        return list;
    }
}
