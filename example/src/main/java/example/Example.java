// The start: boots the stand-in host with the mod, plays the bank's server plugin and reads one action a line.
package example;

import br.com.mirolio.stuff.api.Auction;
import br.com.mirolio.stuff.api.Menu;
import br.com.mirolio.stuff.api.bank.Bank;
import br.com.mirolio.stuff.api.bank.BankRequest;
import br.com.mirolio.stuff.api.bank.BankRequestHandler;
import br.com.mirolio.stuff.api.bank.BankResponse;
import br.com.mirolio.stuff.api.bank.BankTransaction;
import br.com.mirolio.stuff.api.bank.BankTransaction.IconType;
import br.com.mirolio.stuff.client.gui.screens.CustomMainMenuScreen;
import br.com.mirolio.stuff.client.toasts.CustomToast;
import br.com.mirolio.stuff.common.MiroLioMod;
import br.com.mirolio.stuff.common.menus.BankMenu;
import br.com.mirolio.stuff.common.menus.GenericMenu;
import br.com.mirolio.stuff.common.network.NetworkHandler;
import br.com.mirolio.stuff.common.network.packets.SimpleMessagePacket;
import br.com.mirolio.stuff.common.network.packets.ToastPacket;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import standin.Host;
import standin.SeasonServer;
import standin.sound.StandInMixer;
import standin.sound.StandInSourceDataLine;

/**
 * Reads one action per line from standard input and runs it against the booted game through act().
 * The static state below is shared between main and act: the one Economy, the current season
 * server, and whether that server has been stopped.
 */
public final class Example {
    /**
     * Brazilian symbols put a dot between thousands and a comma before the cents, so
     * money(1250.75) gives "R$ 1.250,75" and money(-120) gives "R$ -120,00".
     */
    private static final DecimalFormat MONEY = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR")));
    /**
     * One economy for the whole run. "bank on" after "bank off" reinstalls this same instance, so
     * balances and statements carry over.
     */
    private static final Economy ECONOMY = new Economy();
    /**
     * Replaced by a new server when a season is set after "season stop". The restart reuses port()
     * so the URL given to the mod at boot stays valid.
     */
    private static SeasonServer seasons;
    /**
     * Set by "season stop" so that main does not stop an already stopped server on exit.
     */
    private static boolean seasonsStopped;

    public static void main(String[] args) throws Exception {
        // Under "mvn -q" Maven turns slf4j-simple's default level down to errors; the game's log is part of what it shows.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        // The season server is started before the system property and Host.boot, because its url()
        // has to exist before it can be handed to the mod.
        seasons = SeasonServer.start(0);
        // Set before Host.boot, so the address is already in place during boot.
        System.setProperty("techcraftbrasilmod.seasonApiUrl", seasons.url());
        Host.boot();
        // Registered after boot, so bank requests are answered by ECONOMY from the first action
        // on.
        Bank.setRequestHandler(ECONOMY);
        // With no console, input is most likely piped in. Echoing each action as "> action" then
        // lets the printed results be read next to the line that caused them.
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The loop ends at end of input, at a line that trims to "quit", or (below) when the
        // client stops running.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            // Blank lines are skipped without a tick or a frame.
            if (line.isBlank()) {
                continue;
            }
            if (echo) {
                System.out.println("> " + line.trim());
            }
            // Each action is followed by one tick and one rendered frame. A failure in any of the
            // three prints "error: ..." and the loop goes on with the next line.
            try {
                act(line.trim());
                Host.tick(1);
                Minecraft.getInstance().renderFrame();
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            // Checked even after an error, so an action that closes the game ends the loop.
            if (!Minecraft.getInstance().isRunning()) {
                break;
            }
        }
        // Leaving the world, as the client does on quit: the mod clears its radios.
        Host.logOut();
        // Skipped after "season stop", because stop() was already called for the current server.
        if (!seasonsStopped) {
            seasons.stop();
        }
        // Exits explicitly, so threads still running in the game do not keep the process alive.
        System.exit(0);
    }

    /**
     * Dispatches one trimmed line. Arguments are positional, and a missing one throws an index or
     * parse exception that main prints.
     */
    private static void act(String line) throws Exception {
        ServerPlayer player = Host.serverPlayer();
        ServerLevel level = Host.server().overworld();
        Minecraft mc = Minecraft.getInstance();
        // A line starting with "/" runs as a command from the player's own command source. The
        // prefixed form accepts the leading slash.
        if (line.startsWith("/")) {
            Host.server().getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
            return;
        }
        // Example: "place tank_basic 1 64 2" gives a[0]="place", a[1]="tank_basic" and a[2..4] as
        // the position. The line is already trimmed, so a[0] is never empty.
        String[] a = line.split("\\s+");
        // rest is everything after the action word, with inner spacing kept. For "say  olá
        // mundo", rest is "olá   mundo".
        String rest = line.substring(a[0].length()).trim();
        switch (a[0]) {
            case "say" -> player.sendSystemMessage(Component.literal(rest));
            case "place" -> {
                // The block id goes through lookup, and a[2..4] give the position. A null state
                // prints "not placed".
                BlockState state = level.standInPlace(player, lookup(BuiltInRegistries.BLOCK, a[1]), pos(a, 2));
                System.out.println(state == null ? "not placed" : "placed " + state);
            }
            case "use" -> System.out.println("use: " + level.standInUse(player, mc.player, pos(a, 1)));
            // Takes x, y, z and an optional yaw in a[4]. Without a yaw the current one is kept,
            // and pitch is always set to 0.
            case "move" -> player.teleportTo(level, d(a[1]), d(a[2]), d(a[3]), a.length > 4 ? (float) d(a[4]) : player.getYRot(), 0);
            case "tick" -> Host.tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "audio" -> {
                // Ticks about once every 50 ms until the given milliseconds pass. "audio 200"
                // gives about four ticks. With no argument the end is now, so the loop does not
                // tick and only the line report is printed.
                for (long end = System.currentTimeMillis() + (a.length > 1 ? Long.parseLong(a[1]) : 0); System.currentTimeMillis() < end; Thread.sleep(50)) {
                    Host.tick(1);
                }
                for (StandInSourceDataLine audioLine : StandInMixer.lines()) {
                    System.out.printf("[line] %s bytes=%d gain=%.2f dB pan=%.2f%n", audioLine.isOpen() ? "open" : "closed",
                            audioLine.bytesWritten(), audioLine.lastGain(), audioLine.lastPan());
                }
            }
            case "screen" -> mc.describeScreen().forEach(System.out::println);
            // The mouse button in a[3] defaults to 0.
            case "click" -> mc.click(d(a[1]), d(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 0);
            case "type" -> mc.type(rest);
            case "key" -> mc.pressKey(Integer.parseInt(a[1]));
            case "scroll" -> mc.scroll(d(a[1]), d(a[2]), d(a[3]));
            case "close" -> {
                // Does nothing when no screen is open.
                if (mc.screen != null) {
                    mc.screen.onClose();
                }
            }
            case "give" -> {
                // Replaces whatever is in the main hand with a stack of one.
                player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(lookup(BuiltInRegistries.ITEM, a[1])));
                System.out.println("give: " + player.getMainHandItem());
            }
            case "useitem" -> System.out.println("useitem: " + player.standInUseItem());
            case "tooltip" -> player.getMainHandItem().getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL)
                    .forEach(c -> System.out.println("  " + Minecraft.describeStyled(c)));
            case "reload" -> level.saveAndReloadBlockEntities();
            case "drain" -> {
                // a[1..3] give the position and a[4] gives the amount. a[4] is parsed only when a
                // handler exists, and EXECUTE really removes the fluid from the tank.
                IFluidHandler tank = level.getCapability(Capabilities.FluidHandler.BLOCK, pos(a, 1), null);
                FluidStack drained = tank == null ? FluidStack.EMPTY : tank.drain(Integer.parseInt(a[4]), IFluidHandler.FluidAction.EXECUTE);
                System.out.println(tank == null ? "no fluid handler there" : "drained " + drained.getAmount() + " mB " + drained.getHoverName().getString());
            }
            // a[1..3] give the position and a[4] gives the item id. The world's level name is
            // passed along with them.
            case "display" -> Auction.setDisplayItemFromPosition(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]),
                    Host.server().getWorldData().getLevelName(), new ItemStack(lookup(BuiltInRegistries.ITEM, a[4])));
            case "open" -> {
                // a[1] is a simple class name in the menus package, such as "BankMenu". A class
                // that is not a GenericMenu throws ClassCastException.
                Class<? extends GenericMenu> type = Class.forName("br.com.mirolio.stuff.common.menus." + a[1]).asSubclass(GenericMenu.class);
                // Once the menu is open, a BankMenu also gets the player's economy data, because
                // push only makes sense with the bank open.
                Menu.openInventory(type, player.getUUID()).whenComplete((menu, error) -> {
                    if (error != null) {
                        System.out.println("open failed: " + error);
                    } else if (menu instanceof BankMenu) {
                        ECONOMY.push(player.getGameProfile().getName());
                    }
                });
                Host.tick(1); // the server opens it on its next tick; what it sends then arrives with the tick after this action
            }
            // The third split part keeps the rest of the line with its inner spaces. For "toast x
            // Olá  mundo", the text is "Olá  mundo". a[1] is uppercased for valueOf, so an unknown
            // type name throws IllegalArgumentException.
            case "toast" -> NetworkHandler.sendToPlayer(player, new ToastPacket(List.of(Component.literal(line.split("\\s+", 3)[2])),
                    CustomToast.ToastType.valueOf(a[1].toUpperCase(Locale.ROOT))));
            case "message" -> NetworkHandler.sendToPlayer(player, new SimpleMessagePacket(rest));
            case "mainmenu" -> mc.setScreen(new CustomMainMenuScreen());
            // "season stop" stops the server. Any other word restarts a stopped server on its old
            // port, then sets that word as the season.
            case "season" -> {
                if (a[1].equals("stop")) {
                    seasons.stop();
                    seasonsStopped = true;
                } else {
                    if (seasonsStopped) {
                        seasons = SeasonServer.start(seasons.port());
                        seasonsStopped = false;
                    }
                    seasons.setSeason(a[1]);
                }
            }
            case "bank" -> {
                // "off" removes the handler. "fail" installs one that throws on every request. Any
                // other word restores ECONOMY with its accounts unchanged.
                if (a[1].equals("off")) {
                    Bank.clearRequestHandler();
                } else {
                    Bank.setRequestHandler(a[1].equals("fail") ? request -> {
                        throw new IllegalStateException("economia fora do ar");
                    } : ECONOMY);
                }
            }
            default -> System.out.println("unknown action: " + line);
        }
    }

    /**
     * Reads three integers starting at a[from], for example a[1], a[2], a[3] when from is 1.
     */
    private static BlockPos pos(String[] a, int from) {
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private static double d(String text) {
        return Double.parseDouble(text);
    }

    /** "tank_basic" is the mod's, "minecraft:diamond" or "diamond" the game's. */
    private static <T> T lookup(Registry<T> registry, String name) {
        // An id with ":" is taken whole. A bare name is tried in the mod's namespace first and,
        // when that gives null, in the default namespace.
        T value = registry.get(name.contains(":") ? ResourceLocation.parse(name) : ResourceLocation.fromNamespaceAndPath(MiroLioMod.MODID, name));
        if (value == null && !name.contains(":")) {
            value = registry.get(ResourceLocation.withDefaultNamespace(name));
        }
        if (value == null) {
            throw new IllegalArgumentException("unknown id " + name);
        }
        return value;
    }

    private static String money(double amount) {
        return "R$ " + MONEY.format(amount);
    }

    /** The server plugin's economy: accounts by name, each with a wallet, a bank balance and a statement (newest first). */
    static final class Economy implements BankRequestHandler {
        /**
         * Keys are lowercased names, so "maria" and "Maria" find the same account. Account.name
         * keeps the original case for display. Insertion order is kept.
         */
        private final Map<String, Account> accounts = new LinkedHashMap<>();
        /**
         * Shared by all accounts, so every statement entry gets a unique id. String.format pads it
         * to four digits ("#0001"); from 10000 on, ids are wider.
         */
        private int nextId = 1;

        private static final class Account {
            final String name;
            double wallet;
            double bank;
            final List<BankTransaction> history = new ArrayList<>();

            Account(String name, double wallet, double bank) {
                this.name = name;
                this.wallet = wallet;
                this.bank = bank;
            }
        }

        /**
         * The player's five seeded entries only fill the statement; they do not change the
         * balances given to open. record inserts at the front, so "Transferência para Carlos"
         * (#0005) is listed first.
         */
        Economy() {
            Account player = open(Host.PLAYER_NAME, 500, 1250.75);
            open("Maria", 200, 800);
            open("Carlos", 50, 3000);
            record(player, 1500, "Servidor", IconType.BANK, 0xFF3498DB, "Salário");
            record(player, -120, "Loja", IconType.SHOPPING_CART, 0xFFE67E22, "Compra na loja");
            record(player, -80, "Servidor", IconType.TAX, 0xFF95A5A6, "Taxa do terreno");
            record(player, 50.75, "Maria", IconType.ARROW_DOWN, 0xFF2ECC71, "Transferência de Maria");
            record(player, -100, "Carlos", IconType.ARROW_UP, 0xFFE74C3C, "Transferência para Carlos");
        }

        /**
         * A name that lowercases to an existing key replaces that account.
         */
        private Account open(String name, double wallet, double bank) {
            Account account = new Account(name, wallet, bank);
            accounts.put(name.toLowerCase(Locale.ROOT), account);
            return account;
        }

        /**
         * Takes the next id and stamps the entry with the current time and white text. The two
         * text lists are built from the title and the formatted signed amount. Inserting at index
         * 0 keeps the statement newest first.
         */
        private void record(Account account, double amount, String other, IconType icon, int color, String title) {
            String id = String.format("#%04d", nextId++);
            account.history.add(0, new BankTransaction(id, amount, other, new Date(), color, 0xFFFFFFFF, icon, title,
                    List.of(title, money(amount)), List.of(title + " " + money(amount) + " " + other)));
        }

        /** Bank.setEconomyData for that player (who must have the bank open). */
        void push(String name) {
            // Does nothing unless both the account and an online player with that name exist.
            Account account = accounts.get(name.toLowerCase(Locale.ROOT));
            ServerPlayer player = Host.server().getPlayerList().getPlayerByName(name);
            if (account != null && player != null) {
                // List.copyOf gives an unmodifiable snapshot, so entries recorded later do not
                // alter what was already sent.
                Bank.setEconomyData(account.name, player.getUUID(), account.wallet, account.bank, "R$", List.copyOf(account.history));
            }
        }

        @Override
        public BankResponse handle(BankRequest request) {
            BankResponse response = answer(request);
            push(request.getPlayerName());
            return response;
        }

        /**
         * Checks run in order: account, amount, then operation. Each refusal returns before any
         * balance changes.
         */
        private BankResponse answer(BankRequest request) {
            Account account = accounts.get(request.getPlayerName().toLowerCase(Locale.ROOT));
            double amount = request.getAmount();
            if (account == null) {
                return new BankResponse(false, "Conta não encontrada.");
            }
            // Written as !(amount > 0), so NaN is refused along with zero and negative amounts.
            if (!(amount > 0)) {
                return new BankResponse(false, "Valor inválido.", "Informe um valor maior que zero.");
            }
            switch (request.getOperation()) {
                // Example: depositing 100 with a wallet of 500 leaves a wallet of 400 and a bank
                // balance of 1350.75, and records +100.
                case DEPOSIT -> {
                    if (account.wallet < amount) {
                        return new BankResponse(false, "Saldo insuficiente na carteira.", "Você tem " + money(account.wallet) + ".");
                    }
                    account.wallet -= amount;
                    account.bank += amount;
                    record(account, amount, account.name, IconType.ARROW_DOWN, 0xFF2ECC71, "Depósito");
                    return new BankResponse(true, "Depósito de " + money(amount) + " realizado!", "Saldo no banco: " + money(account.bank));
                }
                case WITHDRAW -> {
                    if (account.bank < amount) {
                        return new BankResponse(false, "Saldo insuficiente no banco.", "Você tem " + money(account.bank) + ".");
                    }
                    account.bank -= amount;
                    account.wallet += amount;
                    // A withdrawal is recorded with a negative amount, because it leaves the bank.
                    record(account, -amount, account.name, IconType.ARROW_UP, 0xFFE74C3C, "Saque");
                    return new BankResponse(true, "Saque de " + money(amount) + " realizado!", "Saldo no banco: " + money(account.bank));
                }
                // Any operation other than deposit or withdraw is handled as a transfer between
                // bank balances; wallets are untouched. The target name is trimmed and lowercased,
                // so "  maria " finds Maria. The sender is recorded first and gets the lower id.
                // Example: 50 from 1250.75 leaves 1200.75, and Maria goes from 800 to 850.
                default -> {
                    Account target = accounts.get(request.getTargetUsername().trim().toLowerCase(Locale.ROOT));
                    if (target == null) {
                        return new BankResponse(false, "Jogador não encontrado:", "\"" + request.getTargetUsername() + "\".");
                    }
                    if (target == account) {
                        return new BankResponse(false, "Não é possível transferir", "para a própria conta.");
                    }
                    if (account.bank < amount) {
                        return new BankResponse(false, "Saldo insuficiente no banco.", "Você tem " + money(account.bank) + ".");
                    }
                    account.bank -= amount;
                    target.bank += amount;
                    record(account, -amount, target.name, IconType.ARROW_UP, 0xFFE74C3C, "Transferência para " + target.name);
                    record(target, amount, account.name, IconType.ARROW_DOWN, 0xFF2ECC71, "Transferência de " + account.name);
                    return new BankResponse(true, "Transferência de " + money(amount), "para " + target.name + " realizada!");
                }
            }
        }
    }
}
