// Stand-in for the plug-in backends the app calls (reviews, wishlist, subscriptions, rewards, wallet, search, product options, order tracking, OTP login, translate, newsletters): one route per plug-in prefix.
package standin;

public final class PluginRoutes {
    private PluginRoutes() {}

    public static void register(StandInServer server) {
        Plugins pl = Plugins.of(server);
        new ReviewRoutes(pl).register(server);
        new WishlistRoutes(pl).register(server);
        new RechargeRoutes(pl).register(server);
        new RewardsRoutes(pl).register(server);
        new SearchRoutes(pl).register(server);
        CommerceRoutes commerce = new CommerceRoutes(pl);
        commerce.register(server);
        new OrderRoutes(pl, commerce).register(server);
        new AccountRoutes(pl).register(server);
    }
}
