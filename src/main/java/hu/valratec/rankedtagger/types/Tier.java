/*
 * Maps a game mode's elo to a tier with a display colour and a rank value. Elo above the
 * configured max gives EMPTY, and negative elo directly encodes the high tiers. Non-negative elo
 * is bucketed by percentage thresholds of the mode's highest value.
 */
package hu.valratec.rankedtagger.types;

import hu.valratec.rankedtagger.Rankedtagger;

public enum Tier {
    LT5(0x2E5176, 0),
    HT5(0x437AB4, 1),
    LT4(0x484058, 2),
    HT4(0x655B79, 3),
    LT3(0xB36830, 4),
    HT3(0xDD8849, 5),
    LT2(0x888D95, 6),
    HT2(0xA4B3C7, 7),
    LT1(0xD5B355, 8),
    HT1(0xFFCF4A, 9),
    EMPTY(0xFFFFFF, -1);

    private final int color;
    private final int value;

    Tier(int color, int value) {
        this.color = color;
        this.value = value;
    }

    public int getColor() {
        return this.color;
    }

    public int getValue() {
        return this.value;
    }

    public static Tier fromElo(Gamemode gamemode, int elo) {
        if (elo > Rankedtagger.percentages.getOrDefault("max", 3000)) {
            return EMPTY;
        }

        // Negative values encode the high tiers directly
        if(isHigh(elo)) {
            return switch(elo){
                case -6 -> HT1;
                case -5 -> LT1;
                case -4 -> HT2;
                case -3 -> LT2;
                case -2 -> HT3;
                // -1 and anything below -6 fall through to EMPTY.
                default -> EMPTY;
            };
        }

        int highest = gamemode.getHighest();

        // Multiplying before dividing keeps precision. With highest 1000 and the default
        // percentages the thresholds are 300, 600, 850 and 950, so elo 700 gives LT4.
        int n1 = highest * Rankedtagger.percentages.getOrDefault("n1", 30) / 100;
        int n2 = highest * Rankedtagger.percentages.getOrDefault("n2", 60) / 100;
        int n3 = highest * Rankedtagger.percentages.getOrDefault("n3", 85) / 100;
        int n4 = highest * Rankedtagger.percentages.getOrDefault("n4", 95) / 100;

        if(elo >= 0 && elo < n1)   return LT5;
        if(elo >= n1 && elo < n2)   return HT5;
        if(elo >= n2 && elo < n3)   return LT4;
        if(elo >= n3 && elo < n4)   return HT4;
        // Elo at or above n4 lands here, so the non-negative path never goes above LT3. When
        // highest is still 0, every threshold is 0 and any elo from 0 to max gives LT3.
        return LT3;
    }

    public static boolean isHigh(int elo) {
        return elo < 0;
    }
}
