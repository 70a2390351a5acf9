/*
 * Checks Tier.fromElo for the sword gamemode after forcing its private highest field to 1000
 * through reflection. It covers negative inputs, band boundaries and the upper limit, then repeats
 * two checks after changing entries in Rankedtagger.percentages.
 */
package hu.valratec.rankedtagger;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hu.valratec.rankedtagger.types.Gamemode;
import hu.valratec.rankedtagger.types.Tier;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

class TierTest {

    @Test
    void fromElo() throws Exception {
        Field highest = Gamemode.class.getDeclaredField("highest");
        highest.setAccessible(true);
        // Writes the private field directly; SWORD is a shared static value, so the 1000 stays for
        // any later test in the same JVM.
        highest.setInt(Gamemode.SWORD, 1000);
        assertEquals(Tier.HT1, Tier.fromElo(Gamemode.SWORD, -6));
        assertEquals(Tier.HT3, Tier.fromElo(Gamemode.SWORD, -2));
        assertEquals(Tier.EMPTY, Tier.fromElo(Gamemode.SWORD, -1));
        assertEquals(Tier.LT5, Tier.fromElo(Gamemode.SWORD, 299));
        assertEquals(Tier.HT5, Tier.fromElo(Gamemode.SWORD, 300));
        assertEquals(Tier.LT4, Tier.fromElo(Gamemode.SWORD, 600));
        assertEquals(Tier.HT4, Tier.fromElo(Gamemode.SWORD, 850));
        assertEquals(Tier.LT3, Tier.fromElo(Gamemode.SWORD, 950));
        assertEquals(Tier.LT3, Tier.fromElo(Gamemode.SWORD, 3000));
        assertEquals(Tier.EMPTY, Tier.fromElo(Gamemode.SWORD, 3001));
        // These entries are not put back afterwards. With n1 at 50 an elo of 499 still gives LT5,
        // and with max at 2000 EMPTY starts above 2000 rather than above 3000.
        Rankedtagger.percentages.put("n1", 50);
        Rankedtagger.percentages.put("max", 2000);
        assertEquals(Tier.LT5, Tier.fromElo(Gamemode.SWORD, 499));
        assertEquals(Tier.EMPTY, Tier.fromElo(Gamemode.SWORD, 2001));
    }
}
