/*
 * Tests the bank terminal as a player uses it on the test host. BankMenu is opened through
 * Menu.openInventory and economy data is pushed with Bank.setEconomyData, then the test clicks
 * numpad and page buttons at panel-relative positions. The page is read as drawn text sorted top
 * to bottom. answer installs a request handler that records every BankRequest, and
 * tickUntilAnswered ticks until the client menu stops awaiting a response. After each test the
 * bank is closed, the handler is cleared and the host ticks, so no menu or handler leaks into the
 * next test. Some checks read Bank's pending-request map by reflection.
 */
package br.com.mirolio.stuff.client.gui.screens.bank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.mirolio.stuff.api.Menu;
import br.com.mirolio.stuff.api.bank.Bank;
import br.com.mirolio.stuff.api.bank.BankOperation;
import br.com.mirolio.stuff.api.bank.BankRequest;
import br.com.mirolio.stuff.api.bank.BankResponse;
import br.com.mirolio.stuff.api.bank.BankTransaction;
import br.com.mirolio.stuff.client.gui.screens.bank.pages.BankDepositScreenPage;
import br.com.mirolio.stuff.client.gui.screens.GenericScreen;
import br.com.mirolio.stuff.client.gui.screens.components.Button;
import br.com.mirolio.stuff.client.gui.screens.components.ButtonBuilder;
import br.com.mirolio.stuff.client.gui.screens.components.ScreenManager;
import br.com.mirolio.stuff.common.IRequest;
import br.com.mirolio.stuff.common.menus.BankMenu;
import br.com.mirolio.stuff.common.network.NetworkHandler;
import br.com.mirolio.stuff.common.network.packets.BankActionResponsePacket;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;

import testsupport.TestHost;

/**
 * The bank terminal as the player uses it: BankScreen's pages over BankMenu, the three bank packets
 * through the host's network, and the economy behind Bank.setRequestHandler.
 */
class BankTerminalTest {
    /**
     * GLFW key codes for Escape and Backspace.
     */
    private static final int ESCAPE = 256;
    private static final int BACKSPACE = 259;

    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<BankRequest> requests = new ArrayList<>();

    @BeforeAll
    static void boot() {
        TestHost.boot();
    }

    @AfterEach
    void closeBank() {
        Minecraft minecraft = Minecraft.getInstance();
        // Either side may still hold the bank, for example after the server closed it first.
        if (minecraft.player.containerMenu instanceof BankMenu || Host.serverPlayer().containerMenu instanceof BankMenu) {
            minecraft.player.closeContainer();
        }
        Bank.clearRequestHandler();
        Host.tick(2);
    }

    // --- helpers ---

    /** Opens the bank through the Menu API and pushes the economy data, as the server plugin does. */
    private BankScreen openBank(List<BankTransaction> history) {
        ServerPlayer player = Host.serverPlayer();
        Menu.openInventory(BankMenu.class, player.getUUID());
        Host.tick(1);
        // True only while the bank is open, as the last rule test shows. The 1234.5 shows on the
        // home page as "R$ 1.234,50".
        assertTrue(Bank.setEconomyData(player.getGameProfile().getName(), player.getUUID(), 10.0, 1234.5, "R$", history));
        // The pushed data reaches the client on this tick.
        Host.tick(1);
        return (BankScreen) Minecraft.getInstance().screen;
    }

    /** A handler that records each request and answers with these lines. */
    private void answer(boolean success, String... lines) {
        Bank.setRequestHandler(request -> {
            requests.add(request);
            // Every request gets the same answer lines.
            return new BankResponse(success, lines);
        });
    }

    private static BankScreen screen() {
        return (BankScreen) Minecraft.getInstance().screen;
    }

    private static BankMenu clientMenu() {
        return (BankMenu) Minecraft.getInstance().player.containerMenu;
    }

    /** Clicks inside the element placed at (x, y) of the panel. */
    private static void click(int x, int y) {
        // The +2 puts the click inside the element rather than on its top-left edge.
        Minecraft.getInstance().click(screen().getGuiLeft() + x + 2, screen().getGuiTop() + y + 2, 0);
    }

    private static void digit(int d) {
        if (d == 0) {
            click(243, 96);
        } else {
            // Digits 1 to 9 sit in rows of three, 22 pixels apart. For example, 5 gives x = 221 +
            // 1 * 22 = 243 and y = 29 + 1 * 22 = 51. Zero sits alone at (243, 96).
            click(221 + (d - 1) % 3 * 22, 29 + (d - 1) / 3 * 22);
        }
    }

    private static void confirm() {
        // The numpad's confirm key.
        click(221, 141);
    }

    /** The text drawn on the black page area (left of the numpad), top to bottom; the screen draws its page twice a frame. */
    private static List<String> page() {
        // Keeping x below left + 215 leaves out the numpad, distinct drops the second copy of the
        // page, and sorting by y and then x puts the lines in reading order.
        GuiGraphics frame = Minecraft.getInstance().renderFrame();
        int left = screen().getGuiLeft();
        return frame.drawnText().stream()
                .filter(text -> text.x() < left + 215)
                .distinct()
                .sorted((a, b) -> a.y() != b.y() ? Integer.compare(a.y(), b.y()) : Integer.compare(a.x(), b.x()))
                .map(GuiGraphics.DrawnText::text)
                .toList();
    }

    /** Home -> Acessar Conta -> Depositar, then the digits. */
    private static void depositPage(int... digits) {
        // The first click is Acessar Conta on the home page, and the second is Depositar on the
        // account page.
        click(60, 130);
        click(36, 86);
        for (int d : digits) {
            digit(d);
        }
    }

    private static void tickUntilAnswered() {
        // At most 10 ticks, then the assertion reports that no answer came.
        for (int i = 0; i < 10 && clientMenu().isAwaitingResponse(); i++) {
            Host.tick(1);
        }
        assertFalse(clientMenu().isAwaitingResponse(), "no answer arrived");
    }

    private static BankTransaction transaction(String id, String title, double amount, String player) {
        // A fixed date and colours keep the rows the same on every run; only id, title, amount and
        // player are checked.
        return new BankTransaction(id, amount, player, new Date(1_700_000_000_000L), 0xFF55FF55, 0xFFFFFFFF,
                BankTransaction.IconType.OTHER, title, List.of(), List.of());
    }

    // --- the job end to end ---

    @Test
    void depositFromTheNumpadShowsTheEconomysAnswer() throws ReflectiveOperationException {
        // The handler's lines become the result page.
        answer(true, "Depósito realizado!", "Saldo no banco: R$ 1.235,75");
        openBank(List.of());
        assertEquals(List.of("Ola, Jogador!", "Bem-vindo ao banco", "Banco Exemplo.", "Seu saldo depositado e de",
                "R$ 1.234,50", "Acessar Conta"), page());

        // Digits fill the value from the cents up: 1, 2, 5 gives 125 cents, shown as "1,25" on the
        // value line at index 2.
        depositPage(1, 2, 5);
        assertEquals("1,25", page().get(2));
        click(221, 119); // Corrigir
        // Corrigir drops the last digit, leaving 12 cents, and the 5 typed after brings it back to
        // 1,25.
        assertEquals("0,12", page().get(2));
        digit(5);
        confirm();

        List<String> loading = page();
        assertEquals("Processando o depósito", loading.get(0));
        // The regex accepts either decimal separator on the loading line.
        assertTrue(loading.get(1).matches("No valor de: R\\$ 1[.,]25"), loading.get(1));
        assertEquals("Aguarde...", loading.get(2));

        tickUntilAnswered();
        assertEquals(1, requests.size());
        BankRequest request = requests.get(0);
        // The request carries 1.25 and the player's name and UUID, so the cents were turned into
        // reais.
        assertEquals(List.of(BankOperation.DEPOSIT, 1.25, Host.PLAYER_NAME, Host.serverPlayer().getUUID()),
                List.of(request.getOperation(), request.getAmount(), request.getPlayerName(), request.getPlayerUUID()));
        assertEquals(List.of("Depósito realizado!", "Saldo no banco: R$ 1.235,75", "Voltar"), page());
        // The answered request is no longer held as pending.
        assertEquals(Map.of(), pendingRequests());
    }

    private static Map<?, ?> pendingRequests() throws ReflectiveOperationException {
        // A private static field, read by reflection.
        Field pending = Bank.class.getDeclaredField("PENDING_REQUESTS");
        pending.setAccessible(true);
        return (Map<?, ?>) pending.get(null);
    }

    // --- the rules ---

    @Test
    void disabledButtonsTooltipEndsWhenThePointerLeavesAfterItIsEnabled() {
        Button button = ButtonBuilder.create().pos(10, 10).size(20, 20).disabled(true).tooltip(Component.literal("Em breve"))
                .build("soon", GenericScreen.BUTTON_DEFAULT_TEXTURE);
        // Hovering shows the tooltip even though the button is disabled.
        assertEquals(List.of("Em breve"), buttonText(button, 15, 15));
        button.disabled(false);
        // Once the button is enabled and the pointer has left, no tooltip is drawn.
        assertEquals(List.of(), buttonText(button, 100, 100));
    }

    private static List<String> buttonText(Button button, int mouseX, int mouseY) {
        GuiGraphics frame = new GuiGraphics();
        // Renders the button alone into a fresh GuiGraphics, without any screen.
        button.renderButton(frame, 0, 0, 0, mouseX, mouseY);
        return frame.drawnText().stream().map(GuiGraphics.DrawnText::text).toList();
    }

    @Test
    void numpadKeepsCentsAndFormatsThemPtBr() {
        BankScreen screen = openBank(List.of());
        // A standalone numpad page bound to the open screen, so its value can be read without
        // clicking.
        BankDepositScreenPage numpad = new BankDepositScreenPage(screen, new ScreenManager<>(screen));
        assertEquals("0,00", numpad.getFormattedValue());
        for (int d : new int[] {1, 2, 3, 4, 5, 6, 7}) {
            numpad.appendNumber(d);
        }
        // 1234567 cents formats with a dot for thousands and a comma for cents.
        assertEquals("12.345,67", numpad.getFormattedValue());
        numpad.removeLastDigit();
        assertEquals("1.234,56", numpad.getFormattedValue());
        for (int i = 0; i < 5; i++) {
            numpad.removeLastDigit();
        }
        // 123456 cents loses five digits and becomes 1 cent.
        assertEquals("0,01", numpad.getFormattedValue());
        numpad.removeLastDigit();
        numpad.removeLastDigit();
        // The second removal happens at zero and leaves the value at 0,00.
        assertEquals("0,00", numpad.getFormattedValue());
        // Only single digits 0 to 9 are accepted.
        assertThrows(IllegalArgumentException.class, () -> numpad.appendNumber(10));
    }

    @Test
    void whileAwaitingClicksAndKeysAreSwallowedAndOneRequestGoes() {
        answer(true, "Saque realizado!");
        BankScreen screen = openBank(List.of());
        click(60, 130);
        // Sacar is on the account page; the digit 7 gives 7 cents, which is why 0.07 is expected
        // below.
        click(110, 86); // Sacar
        digit(7);
        confirm();
        assertTrue(clientMenu().isAwaitingResponse());
        List<String> waiting = page();
        assertEquals("Processando o saque", waiting.get(0));

        // Confirm, a digit, the close button and Escape are all ignored while the answer is
        // pending.
        confirm();
        digit(3);
        click(286, 4); // the close button
        // pressKey returns true because the screen consumed the key, and the screen stays open.
        assertTrue(Minecraft.getInstance().pressKey(ESCAPE));
        assertSame(screen, Minecraft.getInstance().screen);
        // The page is drawn exactly as before, so none of these inputs changed it.
        assertEquals(waiting, page());

        tickUntilAnswered();
        // Pressing confirm twice still sent just one request.
        assertEquals(1, requests.size());
        assertEquals(List.of(BankOperation.WITHDRAW, 0.07),
                List.of(requests.get(0).getOperation(), requests.get(0).getAmount()));
        assertEquals(List.of("Saque realizado!", "Voltar"), page());
        // With the answer shown, Escape closes the bank again.
        Minecraft.getInstance().pressKey(ESCAPE);
        assertEquals(null, Minecraft.getInstance().screen);
    }

    @Test
    void answerIsRoutedByItsRequestId() {
        answer(true, "Depósito realizado!");
        openBank(List.of());
        List<UUID> seen = new ArrayList<>();
        // Records the request id from each callback, so the test can check which answers were
        // routed to this menu.
        clientMenu().addRequestHandler(new IRequest() {
            public void onRequest(UUID id, Object... args) {
                seen.add(id);
            }

            public void onSuccess(UUID id, Object... args) {
                seen.add(id);
            }

            public void onError(UUID id, Object... args) {
                seen.add(id);
            }
        });
        depositPage(4);
        confirm();
        // An answer to some other request, sent while ours travels, leaves the page waiting.
        NetworkHandler.sendToPlayer(Host.serverPlayer(),
                new BankActionResponsePacket(UUID.randomUUID(), false, Component.literal("Outra resposta")));
        Host.tick(1);
        assertTrue(clientMenu().isAwaitingResponse());
        assertEquals("Processando o depósito", page().get(0));

        tickUntilAnswered();
        UUID id = requests.get(0).getRequestId();
        // Two callbacks, both carrying our request's id, and none for the foreign answer.
        assertEquals(List.of(id, id), seen);
        assertEquals(List.of("Depósito realizado!", "Voltar"), page());
    }

    @Test
    void noHandlerAndThrowingHandlerAreAnsweredOnThePage() {
        // No handler is installed, since the previous test's handler was cleared.
        openBank(List.of());
        depositPage(1);
        confirm();
        tickUntilAnswered();
        assertEquals(List.of("Nenhum manipulador de requisições", "bancárias está registrado no momento.", "Voltar"),
                page());

        Bank.setRequestHandler(request -> {
            throw new IllegalStateException("economia fora do ar");
        });
        click(60, 130); // Voltar
        click(36, 103); // Transferir
        // The transfer page's username field has to hold the focus before typing.
        click(45, 119); // the username field
        Minecraft.getInstance().type("Maria");
        digit(2);
        confirm();
        assertEquals(List.of("Processando a transferência", "Para: Maria", "Aguarde..."),
                List.of(page().get(0), page().get(2), page().get(3)));
        tickUntilAnswered();
        assertEquals(List.of("Ocorreu um erro ao processar a requisição", "bancária. Tente novamente mais tarde.",
                "Voltar"), page());
    }

    @Test
    void requestReachingAClosedBankIsRefusedAndDataIsNotPushed() {
        answer(true, "Depósito realizado!");
        openBank(List.of());
        depositPage(9);
        confirm();
        // The server closes the bank while the request travels.
        ServerPlayer player = Host.serverPlayer();
        // Closing on the server side while the request is still in flight.
        player.doCloseContainer();
        tickUntilAnswered();
        // The refusal happens before the handler, so nothing is recorded.
        assertTrue(requests.isEmpty());
        assertEquals(List.of("A tela bancária não está aberta.", "Voltar"), page());
        assertFalse(Bank.setEconomyData(player.getGameProfile().getName(), player.getUUID(), 1, 2, "R$", List.of()));
    }

    @Test
    void statementListsScrollsAndSearchesWhatRowsShow() {
        // Five rows, of which only the first ones fit before scrolling, so t5 is hidden at first.
        openBank(List.of(
                transaction("t1", "Salário", 1500, "Servidor"),
                transaction("t2", "Compra na loja", -25.5, "Loja"),
                transaction("t3", "Pix recebido", 40, "Maria"),
                transaction("t4", "Depósito", 100, "Jogador"),
                transaction("t5", "Saque", -60, "Jogador")));
        click(60, 130);
        click(110, 103); // Extrato
        List<String> rows = page();
        assertTrue(rows.containsAll(List.of("ID: t1", "Salário", "Player: Servidor", "ID: t2", "Compra na loja")), rows.toString());
        assertFalse(rows.contains("ID: t5"));

        // A negative amount scrolls down to the end, which hides t1.
        Minecraft.getInstance().scroll(screen().getGuiLeft() + 100, screen().getGuiTop() + 100, -10);
        rows = page();
        assertTrue(rows.containsAll(List.of("ID: t5", "Saque")), rows.toString());
        assertFalse(rows.contains("ID: t1"));

        click(13, 26); // the search box
        // The search matches the text the rows show, including the "Player: " label.
        Minecraft.getInstance().type("Player: Maria");
        rows = page();
        assertTrue(rows.containsAll(List.of("ID: t3", "Pix recebido")), rows.toString());
        assertFalse(rows.stream().anyMatch(row -> row.startsWith("ID: ") && !row.equals("ID: t3")), rows.toString());

        // One Backspace per character empties the search box.
        for (int i = 0; i < "Player: Maria".length(); i++) {
            Minecraft.getInstance().pressKey(BACKSPACE);
        }
        // Upper-case "LOJA" still finds only t2, whose title and player both contain "loja" in
        // some case.
        Minecraft.getInstance().type("LOJA");
        rows = page();
        assertTrue(rows.contains("ID: t2"), rows.toString());
        assertFalse(rows.stream().anyMatch(row -> row.startsWith("ID: ") && !row.equals("ID: t2")), rows.toString());
    }
}
