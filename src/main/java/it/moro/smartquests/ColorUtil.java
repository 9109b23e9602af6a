/*
 * Turns chat markup into Minecraft § codes in a fixed order: <b> becomes the bold code, <#hex,...>
 * tags colour each following character along a gradient, remaining <#rrggbb> tags become hex
 * codes, and &-codes are translated last by ChatColor. Bold must be replaced first because the
 * gradient and hex steps look back for §l to decide whether to add bold after each colour they
 * write. A tag with a single colour already matches the gradient pattern, so it gives every
 * following character the same colour before processHexColors runs.
 */
package it.moro.smartquests;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

public class ColorUtil {

    private static final Pattern HEX_PATTERN = Pattern.compile("<#([0-9a-fA-F]{6})>");
    private static final String COLOR_CHAR = "§";

    public static String colorize(String message) {
        // Returns an empty string rather than null for null input.
        if (message == null || message.isEmpty()) return "";

        // Processa i flag <b> prima degli altri
        message = processBoldFlags(message);

        // Processa i gradient
        message = processGradients(message);

        // Processa i colori esadecimali
        message = processHexColors(message);

        // Applica i colori legacy
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    private static String processBoldFlags(String message) {
        // Sostituisci <b> con §l (il codice bold di Minecraft)
        return message.replace("<b>", "§l");
    }

    private static String processHexColors(String message) {
        Matcher matcher = HEX_PATTERN.matcher(message);
        StringBuffer buffer = new StringBuffer();

        while (matcher.find()) {
            String hex = matcher.group(1);
            String legacyHex = convertHexToLegacy(hex);
            // Il grassetto vale solo per i colori che seguono un <b>
            if (message.lastIndexOf("§l", matcher.start()) != -1) {
                legacyHex += "§l";
            }
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(legacyHex));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    /**
     * Example: "ff8800" becomes §x§f§f§8§8§0§0, the form the client reads as a hex colour.
     */
    private static String convertHexToLegacy(String hex) {
        StringBuilder legacy = new StringBuilder(COLOR_CHAR + "x");
        for (char c : hex.toCharArray()) {
            legacy.append(COLOR_CHAR).append(c);
        }
        return legacy.toString();
    }

    /**
     * Copies text and non-gradient tags unchanged, and replaces each gradient tag and the text
     * after it with per-character colour codes.
     */
    private static String processGradients(String message) {
        StringBuilder result = new StringBuilder();
        int index = 0;

        while (index < message.length()) {
            int startGrad = message.indexOf('<', index);
            if (startGrad == -1) {
                result.append(message.substring(index));
                break;
            }

            result.append(message, index, startGrad);
            int endGrad = message.indexOf('>', startGrad);
            // An unclosed '<' and everything after it are copied unchanged.
            if (endGrad == -1) {
                result.append(message.substring(startGrad));
                break;
            }

            String colorPart = message.substring(startGrad+1, endGrad).trim();

            // Verifica se è un pattern di gradient numerico
            if (!colorPart.isEmpty() && colorPart.matches("(#[0-9a-fA-F]{6})(,#[0-9a-fA-F]{6})*")) {
                String[] colorStrings = colorPart.split(",");
                int[] colors = new int[colorStrings.length];
                for (int i = 0; i < colorStrings.length; i++) {
                    colors[i] = Integer.parseInt(colorStrings[i].substring(1), 16);
                }

                // Trova il testo da applicare il gradient
                int nextStop = message.indexOf('<', endGrad+1);
                int nextLegacy = message.indexOf('§', endGrad+1);
                // The coloured run stops at the next '<' or existing § code;
                // "<#ff0000,#0000ff>Hi§lX" colours only "Hi".
                int textEnd = nextStop == -1 && nextLegacy == -1 ? message.length() :
                        nextStop == -1 ? nextLegacy :
                                nextLegacy == -1 ? nextStop : Math.min(nextStop, nextLegacy);

                String text = message.substring(endGrad+1, textEnd);

                // Applica il gradient; il grassetto vale solo se un <b> lo precede
                boolean boldActive = message.lastIndexOf("§l", startGrad) != -1;
                for (int i = 0; i < text.length(); i++) {
                    // Spreads positions from 0 to 1 inclusive; a single character uses 0 and gets
                    // the first colour.
                    double percent = text.length() == 1 ? 0 : (double)i / (text.length() - 1);
                    int color = getGradientColor(colors, percent);
                    String colorCode = convertHexToLegacy(String.format("%06X", color));
                    if (boldActive) {
                        colorCode += "§l";
                    }
                    result.append(colorCode).append(text.charAt(i));
                }

                // Resumes at the '<' or '§' that ended the run; empty text means the tag produces
                // no output.
                index = textEnd;
            } else {
                result.append(message, startGrad, endGrad+1);
                index = endGrad + 1;
            }
        }

        return result.toString();
    }

    /**
     * Splits 0..1 into equal segments between neighbouring colours. With three colours the segment
     * is 0.5, so percent 0.75 gives index 1 and local 0.5, halfway between the second and third
     * colours; percent 1.0 is clamped to index 1 with local 1.0, giving the last colour.
     */
    private static int getGradientColor(int[] colors, double percent) {
        if (colors.length == 1) return colors[0];

        double segment = 1.0 / (colors.length - 1);
        int index = Math.min((int) (percent / segment), colors.length - 2);
        double localPercent = (percent - (segment * index)) / segment;

        int start = colors[index];
        int end = colors[index + 1];

        // Each channel is interpolated linearly and truncated; red going from 255 to 0 at 0.5
        // gives 127.
        int r = (int)((1 - localPercent) * ((start >> 16) & 0xFF) + localPercent * ((end >> 16) & 0xFF));
        int g = (int)((1 - localPercent) * ((start >> 8) & 0xFF) + localPercent * ((end >> 8) & 0xFF));
        int b = (int)((1 - localPercent) * (start & 0xFF) + localPercent * (end & 0xFF));

        return (r << 16) | (g << 8) | b;
    }
}
