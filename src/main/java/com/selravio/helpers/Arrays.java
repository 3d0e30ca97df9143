/*
 * Card image tables for the matching game, one int array per theme, each listed as adjacent equal
 * pairs so that every value has a partner next to it. The arrays are public, static and not final,
 * so any class can replace or reorder them, and assigning one to another field, as Globals.images
 * does, shares the same array rather than copying it.
 */
package com.selravio.helpers;

import com.selravio.R;

public class Arrays {

    /**
     * Holds 23 adjacent pairs, 46 entries, written as literal ints rather than R.drawable fields;
     * it is the largest table and the one Globals.images starts with.
     */
    public static int[] arrAnimals = {2131099735, 2131099735,

            2131099753, 2131099753, 2131099751, 2131099751,
            2131099768, 2131099768, 2131099857, 2131099857,
            2131099771, 2131099771, 2131099834, 2131099834,
            2131099850, 2131099850, 2131099851, 2131099851,
            2131099770, 2131099770, 2131099881, 2131099881,
            2131099926, 2131099926, 2131099928, 2131099928,
            2131099853, 2131099853, 2131099854, 2131099854,
            2131100072, 2131100072, 2131100058, 2131100058,
            2131100065, 2131100065, 2131099972, 2131099972,
            2131099985, 2131099985, 2131099977, 2131099977,
            2131100011, 2131100011, 2131099956, 2131099956};
    /**
     * 12 pairs, 24 entries, lettered a to l in order.
     */
    public static int[] arrCulture = {R.drawable.m_c_a, R.drawable.m_c_a,
            R.drawable.m_c_b, R.drawable.m_c_b, R.drawable.m_c_c, R.drawable.m_c_c,
            R.drawable.m_c_d, R.drawable.m_c_d, R.drawable.m_c_e, R.drawable.m_c_e,
            R.drawable.m_c_f, R.drawable.m_c_f, R.drawable.m_c_g, R.drawable.m_c_g,
            R.drawable.m_c_h, R.drawable.m_c_h, R.drawable.m_c_i, R.drawable.m_c_i,
            R.drawable.m_c_j, R.drawable.m_c_j, R.drawable.m_c_k, R.drawable.m_c_k,
            R.drawable.m_c_l, R.drawable.m_c_l};

    /**
     * 12 pairs in the order 1, 7 to 14, then 2 to 4.
     */
    public static int[] arrArt = {R.drawable.m_a_1, R.drawable.m_a_1,
            R.drawable.m_a_7, R.drawable.m_a_7, R.drawable.m_a_8,
            R.drawable.m_a_8, R.drawable.m_a_9, R.drawable.m_a_9, R.drawable.m_a_10,
            R.drawable.m_a_10, R.drawable.m_a_11, R.drawable.m_a_11,
            R.drawable.m_a_12, R.drawable.m_a_12, R.drawable.m_a_13,
            R.drawable.m_a_13, R.drawable.m_a_14, R.drawable.m_a_14,
            R.drawable.m_a_2, R.drawable.m_a_2, R.drawable.m_a_3, R.drawable.m_a_3,
            R.drawable.m_a_4, R.drawable.m_a_4};

    /**
     * 12 pairs, 24 cards. m_f_3 and m_f_11 each occur in two pairs, so four cards can share one
     * image.
     */
    public static int[] arrFood = {R.drawable.m_f_8, R.drawable.m_f_8,
            R.drawable.m_f_11, R.drawable.m_f_11, R.drawable.m_f_2,
            R.drawable.m_f_2, R.drawable.m_f_3, R.drawable.m_f_3, R.drawable.m_f_4,
            R.drawable.m_f_4, R.drawable.m_f_5, R.drawable.m_f_5,
            R.drawable.m_f_6, R.drawable.m_f_6, R.drawable.m_f_3, R.drawable.m_f_3,
            R.drawable.m_f_9, R.drawable.m_f_9, R.drawable.m_f_10,
            R.drawable.m_f_10, R.drawable.m_f_11, R.drawable.m_f_11,
            R.drawable.m_f_7, R.drawable.m_f_7};


    /**
     * 12 pairs with letter suffixes; it shares the m_s_ prefix with arrSports, but that table uses
     * number suffixes, so no image appears in both.
     */
    public static int[] arrSci = {R.drawable.m_s_a, R.drawable.m_s_a,
            R.drawable.m_s_h, R.drawable.m_s_h, R.drawable.m_s_i,
            R.drawable.m_s_i, R.drawable.m_s_j, R.drawable.m_s_j, R.drawable.m_s_k,
            R.drawable.m_s_k, R.drawable.m_s_l, R.drawable.m_s_l,
            R.drawable.m_s_m, R.drawable.m_s_m, R.drawable.m_s_n, R.drawable.m_s_n,
            R.drawable.m_s_o, R.drawable.m_s_o, R.drawable.m_s_b, R.drawable.m_s_b,
            R.drawable.m_s_c, R.drawable.m_s_c, R.drawable.m_s_d, R.drawable.m_s_d};

    /**
     * 12 pairs in the order 3, 14, 16 to 22, then 4 to 6.
     */
    public static int[] arrSports = {R.drawable.m_s_3, R.drawable.m_s_3,
            R.drawable.m_s_14, R.drawable.m_s_14, R.drawable.m_s_16,
            R.drawable.m_s_16, R.drawable.m_s_17, R.drawable.m_s_17, R.drawable.m_s_18,
            R.drawable.m_s_18, R.drawable.m_s_19, R.drawable.m_s_19,
            R.drawable.m_s_20, R.drawable.m_s_20, R.drawable.m_s_21,
            R.drawable.m_s_21, R.drawable.m_s_22, R.drawable.m_s_22,
            R.drawable.m_s_4, R.drawable.m_s_4, R.drawable.m_s_5, R.drawable.m_s_5,
            R.drawable.m_s_6, R.drawable.m_s_6};

    /**
     * 12 pairs in the order 9, 19 to 26, then 10 to 12; arrClothes uses the same m_i_ prefix, but
     * its suffixes (a to d, o, and 2 to 8) do not overlap these.
     */
    public static int[] arrFlowers = {R.drawable.m_i_9, R.drawable.m_i_9,

            R.drawable.m_i_19, R.drawable.m_i_19, R.drawable.m_i_20,
            R.drawable.m_i_20, R.drawable.m_i_21, R.drawable.m_i_21, R.drawable.m_i_22,
            R.drawable.m_i_22, R.drawable.m_i_23, R.drawable.m_i_23,
            R.drawable.m_i_24, R.drawable.m_i_24, R.drawable.m_i_25,
            R.drawable.m_i_25, R.drawable.m_i_26, R.drawable.m_i_26,
            R.drawable.m_i_10, R.drawable.m_i_10, R.drawable.m_i_11,
            R.drawable.m_i_11, R.drawable.m_i_12, R.drawable.m_i_12};

    /**
     * 12 pairs in the order a, o, 2 to 8, then b to d.
     */
    public static int[] arrClothes = {R.drawable.m_i_a, R.drawable.m_i_a,

            R.drawable.m_i_o, R.drawable.m_i_o, R.drawable.m_i_2,
            R.drawable.m_i_2, R.drawable.m_i_3, R.drawable.m_i_3, R.drawable.m_i_4,
            R.drawable.m_i_4, R.drawable.m_i_5, R.drawable.m_i_5,
            R.drawable.m_i_6, R.drawable.m_i_6, R.drawable.m_i_7, R.drawable.m_i_7,
            R.drawable.m_i_8, R.drawable.m_i_8, R.drawable.m_i_b,
            R.drawable.m_i_b, R.drawable.m_i_c, R.drawable.m_i_c, R.drawable.m_i_d,
            R.drawable.m_i_d};

    /**
     * 13 pairs, 26 entries, two more cards than the 24 of the culture, art, food, science, sports,
     * flowers, clothes and faces tables.
     */
    public static int[] arrSymbols = {R.drawable.q_1, R.drawable.q_1,

            R.drawable.q_2, R.drawable.q_2, R.drawable.q_4, R.drawable.q_4,
            R.drawable.q_5, R.drawable.q_5, R.drawable.q_6, R.drawable.q_6,
            R.drawable.q_7, R.drawable.q_7, R.drawable.q_8, R.drawable.q_8,
            R.drawable.q_9, R.drawable.q_9, R.drawable.q_10, R.drawable.q_10,
            R.drawable.q_11, R.drawable.q_11, R.drawable.q_12, R.drawable.q_12,
            R.drawable.q_13, R.drawable.q_13, R.drawable.q_14, R.drawable.q_14};

    /**
     * 12 pairs under the q_a_ prefix, so q_a_1 to q_a_3 are different images from q_1 to q_3 in
     * arrSymbols.
     */
    public static int[] arrFaces = {R.drawable.q_a_a, R.drawable.q_a_a,

            R.drawable.q_a_b, R.drawable.q_a_b, R.drawable.q_a_c,
            R.drawable.q_a_c, R.drawable.q_a_d, R.drawable.q_a_d, R.drawable.q_a_m,
            R.drawable.q_a_m, R.drawable.q_a_n, R.drawable.q_a_n,
            R.drawable.q_a_f, R.drawable.q_a_f, R.drawable.q_a_g, R.drawable.q_a_g,
            R.drawable.q_a_h, R.drawable.q_a_h, R.drawable.q_a_1,
            R.drawable.q_a_1, R.drawable.q_a_2, R.drawable.q_a_2, R.drawable.q_a_3,
            R.drawable.q_a_3};

}
