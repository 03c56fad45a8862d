/*
 * Declares public int arrays of attribute ids (the IDS_ fields) and int constants that the class
 * comment calls indices within them. There are no methods, so there is no call order to keep.
 * Every member is static, so the arrays are shared by all readers; final fixes only the field's
 * reference, so writing an element through any name changes what every reader sees. Declarations
 * run in name order rather than by which array a constant belongs to, and nothing here ties a
 * constant to a particular array. The last three fields give one explicit pairing: an alias of
 * IDS_B4 and its two positions.
 */
package app.ids;

/**
 * Styleable attribute id arrays and the indices of attributes within them.
 */
public abstract class ResourceIds {

    /**
     * Holds 29 ids, so its valid positions run from 0 to 28, and the values are listed in
     * ascending order. A position reads whatever sits in that slot. ID_A6 is 12, and IDS_a[12] is
     * 2130969082. ID_A2 is 16, and IDS_a[16] is 2130969240, not the 2130969239 just before it.
     * Inserting an id anywhere shifts every later entry up by one, so any index constant used with
     * this array past that point would then read a different id.
     */
    public static final int[] IDS_a = new int[]{2130968664, 2130968672, 2130968673, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130969015, 2130969045, 2130969046, 2130969082, 2130969223, 2130969231, 2130969239, 2130969240, 2130969244, 2130969269, 2130969294, 2130969429, 2130969590, 2130969652, 2130969675, 2130969676, 2130969914, 2130969918, 2130970139, 2130970153};
    /**
     * Each ID_ field is a static final int set from a literal, so the Java compiler copies its
     * value into every class that reads it. After a value changes here, each class using it must
     * be recompiled, or it keeps the old number. The values are plain positions and several
     * repeat. Two constants with the same value, such as ID_C2 and ID_C4 at 0, read the same slot
     * of whatever array they are applied to.
     */
    public static final int ID_A0 = 4;
    public static final int ID_A1 = 5;
    public static final int ID_A2 = 16;
    public static final int ID_A3 = 7;
    public static final int ID_A6 = 12;
    /**
     * At 47 this constant is larger than the 29 entries of IDS_a above it, so it cannot be a
     * position in that array, and IDS_a[ID_A7] would throw ArrayIndexOutOfBoundsException. It sits
     * here only because declarations follow name order; which array it indexes is not stated in
     * this file.
     */
    public static final int ID_A7 = 47;
    /**
     * Holds a single id, so 0 is its only valid position. Of the ID_B constants that follow, only
     * ID_B5 is 0; the others, from 5 to 48, lie outside it.
     */
    public static final int[] IDS_b = new int[]{16842931};
    public static final int ID_B0 = 5;
    public static final int ID_B1 = 6;
    public static final int ID_B3 = 8;
    public static final int ID_B5 = 0;
    public static final int ID_B6 = 14;
    public static final int ID_B7 = 48;
    /**
     * Also a single-entry array. Its id 16843071 recurs at index 0 of IDS_s0, index 11 of IDS_Y1
     * and index 3 of IDS_E6, so the same id needs a different position constant for each array
     * that lists it.
     */
    public static final int[] IDS_c = new int[]{16843071};
    public static final int ID_C0 = 6;
    public static final int ID_C1 = 7;
    public static final int ID_C2 = 0;
    public static final int ID_C3 = 9;
    public static final int ID_C4 = 0;
    public static final int ID_C5 = 1;
    public static final int ID_C7 = 49;
    /**
     * Has length 0. A loop over it runs zero times, and reading any position, 0 included, throws
     * ArrayIndexOutOfBoundsException. The ID_D constants below it, such as ID_D6 at 0, therefore
     * cannot be positions in this array.
     */
    public static final int[] IDS_d = new int[]{};
    public static final int ID_D0 = 7;
    public static final int ID_D1 = 8;
    public static final int ID_D3 = 10;
    public static final int ID_D4 = 1;
    public static final int ID_D5 = 2;
    public static final int ID_D6 = 0;
    public static final int ID_D7 = 50;
    /**
     * Six ids whose first two equal the first two of IDS_a, so positions 0 and 1 happen to match
     * across both arrays. Later shared ids do not: 2130969223 is at index 3 here but 13 in IDS_a,
     * and 2130970153 is at 5 here but 28 there. An index constant is therefore valid only for the
     * one array whose layout it was worked out from.
     */
    public static final int[] IDS_e = new int[]{2130968664, 2130968672, 2130968832, 2130969223, 2130969918, 2130970153};
    public static final int ID_E0 = 8;
    public static final int ID_E1 = 9;
    public static final int ID_E3 = 11;
    public static final int ID_E5 = 3;
    public static final int ID_E7 = 51;
    /**
     * Two entries, at positions 0 and 1. ID_F4 and ID_F6, both 0, are the only ID_F values inside
     * that range; the rest run from 4 to 52.
     */
    public static final int[] IDS_f = new int[]{2130969113, 2130969276};
    public static final int ID_F0 = 9;
    public static final int ID_F1 = 10;
    public static final int ID_F3 = 12;
    public static final int ID_F4 = 0;
    public static final int ID_F5 = 4;
    public static final int ID_F6 = 0;
    public static final int ID_F7 = 52;
    /**
     * Eight entries, with valid positions 0 to 7. ID_G4 and ID_G6 at 1 and ID_G5 at 5 fall inside
     * that range. ID_G0, ID_G1, ID_G3 and ID_G7, at 10 to 53, do not.
     */
    public static final int[] IDS_g = new int[]{16842994, 2130968744, 2130968747, 2130969418, 2130969419, 2130969585, 2130969773, 2130969791};
    public static final int ID_G0 = 10;
    public static final int ID_G1 = 11;
    public static final int ID_G3 = 13;
    public static final int ID_G4 = 1;
    public static final int ID_G5 = 5;
    public static final int ID_G6 = 1;
    public static final int ID_G7 = 53;
    /**
     * Holds the same six ids, in the same order, as IDS_h6, but each field is its own new int[]
     * object. IDS_h == IDS_h6 is false, while Arrays.equals on them is true. Writing an element of
     * one leaves the other unchanged, so an edit meant for both must be made in both places.
     */
    public static final int[] IDS_h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int ID_H = 1;
    public static final int ID_H0 = 11;
    public static final int ID_H1 = 12;
    public static final int ID_H2 = 0;
    public static final int ID_H3 = 14;
    public static final int ID_H5 = 6;
    public static final int ID_H6 = 2;
    public static final int ID_H7 = 54;
    /**
     * Two entries. The id 16843161 at index 1 here is also index 0 of IDS_j and the only entry of
     * IDS_i6, so its position again differs per array.
     */
    public static final int[] IDS_i = new int[]{16842960, 16843161};
    public static final int ID_I = 2;
    public static final int ID_I0 = 12;
    public static final int ID_I1 = 13;
    public static final int ID_I2 = 1;
    public static final int ID_I3 = 15;
    public static final int ID_I5 = 7;
    public static final int ID_I6 = 3;
    public static final int ID_I7 = 55;
    /**
     * Four entries, with positions 0 to 3. Of the ID_J constants only ID_J4 (0), ID_J2 (2) and
     * ID_J (3) fit inside it. ID_J6 at 4 is already one past the last slot.
     */
    public static final int[] IDS_j = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int ID_J = 3;
    public static final int ID_J0 = 13;
    public static final int ID_J1 = 14;
    public static final int ID_J2 = 2;
    public static final int ID_J3 = 16;
    public static final int ID_J4 = 0;
    public static final int ID_J5 = 8;
    public static final int ID_J6 = 4;
    public static final int ID_J7 = 56;
    /**
     * Nine entries. The id 2130969082 sits at index 3 here, index 12 in IDS_a and index 0 in
     * IDS_g2, so one id needs a separate position constant for each array that contains it.
     */
    public static final int[] IDS_k = new int[]{16842964, 16843919, 16844096, 2130969082, 2130969114, 2130969407, 2130969408, 2130969409, 2130969835};
    public static final int ID_K = 4;
    public static final int ID_K0 = 14;
    public static final int ID_K1 = 15;
    public static final int ID_K3 = 19;
    public static final int ID_K4 = 1;
    public static final int ID_K5 = 9;
    public static final int ID_K6 = 5;
    public static final int ID_K7 = 57;
    /**
     * From here down to IDS_u, the ID_L through ID_Z constants follow with no array declared
     * between them. They sit after IDS_k only because of name order. Their values range from 0 up
     * to 73 for ID_Y7, and many exceed the nine entries of IDS_k.
     */
    public static final int ID_L = 5;
    public static final int ID_L0 = 15;
    public static final int ID_L1 = 16;
    public static final int ID_L3 = 20;
    public static final int ID_L4 = 2;
    public static final int ID_L6 = 6;
    public static final int ID_L7 = 58;
    public static final int ID_M = 6;
    public static final int ID_M0 = 16;
    public static final int ID_M1 = 17;
    public static final int ID_M3 = 21;
    public static final int ID_M6 = 7;
    public static final int ID_M7 = 59;
    public static final int ID_N = 7;
    public static final int ID_N0 = 17;
    public static final int ID_N1 = 18;
    public static final int ID_N4 = 0;
    public static final int ID_N5 = 2;
    public static final int ID_N6 = 8;
    public static final int ID_N7 = 60;
    public static final int ID_O = 8;
    public static final int ID_O0 = 18;
    public static final int ID_O1 = 19;
    public static final int ID_O3 = 0;
    public static final int ID_O4 = 1;
    public static final int ID_O5 = 3;
    public static final int ID_O6 = 9;
    public static final int ID_O7 = 61;
    public static final int ID_P = 9;
    public static final int ID_P0 = 19;
    public static final int ID_P1 = 20;
    public static final int ID_P3 = 1;
    public static final int ID_P4 = 2;
    public static final int ID_P5 = 4;
    public static final int ID_P6 = 10;
    public static final int ID_P7 = 64;
    public static final int ID_Q0 = 20;
    public static final int ID_Q1 = 21;
    public static final int ID_Q3 = 2;
    public static final int ID_Q5 = 5;
    public static final int ID_Q6 = 11;
    public static final int ID_Q7 = 65;
    public static final int ID_R0 = 21;
    public static final int ID_R1 = 22;
    public static final int ID_R3 = 3;
    public static final int ID_R5 = 6;
    public static final int ID_R6 = 12;
    public static final int ID_R7 = 66;
    public static final int ID_S0 = 22;
    public static final int ID_S1 = 23;
    public static final int ID_S4 = 0;
    public static final int ID_S6 = 13;
    public static final int ID_S7 = 67;
    public static final int ID_T = 0;
    public static final int ID_T0 = 23;
    public static final int ID_T3 = 1;
    public static final int ID_T4 = 1;
    public static final int ID_T6 = 14;
    public static final int ID_T7 = 68;
    public static final int ID_U = 1;
    public static final int ID_U0 = 24;
    public static final int ID_U1 = 0;
    public static final int ID_U3 = 2;
    public static final int ID_U4 = 2;
    public static final int ID_U6 = 15;
    public static final int ID_U7 = 69;
    public static final int ID_V = 2;
    public static final int ID_V0 = 25;
    public static final int ID_V1 = 1;
    public static final int ID_V3 = 3;
    public static final int ID_V4 = 3;
    public static final int ID_V5 = 0;
    public static final int ID_V6 = 16;
    public static final int ID_V7 = 70;
    public static final int ID_W = 3;
    public static final int ID_W0 = 26;
    public static final int ID_W3 = 4;
    public static final int ID_W4 = 4;
    public static final int ID_W5 = 1;
    public static final int ID_W6 = 17;
    public static final int ID_W7 = 71;
    public static final int ID_X = 4;
    public static final int ID_X0 = 27;
    public static final int ID_X3 = 5;
    public static final int ID_X5 = 2;
    public static final int ID_X6 = 18;
    public static final int ID_X7 = 72;
    public static final int ID_Y = 5;
    public static final int ID_Y0 = 28;
    public static final int ID_Y3 = 7;
    public static final int ID_Y5 = 3;
    public static final int ID_Y6 = 19;
    public static final int ID_Y7 = 73;
    public static final int ID_Z = 6;
    public static final int ID_Z0 = 29;
    public static final int ID_Z2 = 0;
    public static final int ID_Z3 = 8;
    public static final int ID_Z5 = 4;
    public static final int ID_Z6 = 20;
    /**
     * Four entries, at positions 0 to 3. The lower-case ID_a0 onward constants after it continue
     * the same name order, so being declared next to this array does not make them positions in
     * it.
     */
    public static final int[] IDS_u = new int[]{2130969826, 2130969827, 2130969831, 2130969832};
    public static final int ID_a0 = 7;
    public static final int ID_a1 = 30;
    public static final int ID_a3 = 1;
    public static final int ID_a4 = 9;
    public static final int ID_a6 = 5;
    public static final int ID_a7 = 21;
    public static final int ID_a8 = 0;
    /**
     * Three consecutive ids, 2130969399 to 2130969401, so the value at position p is 2130969399 +
     * p for p from 0 to 2.
     */
    public static final int[] IDS_v = new int[]{2130969399, 2130969400, 2130969401};
    public static final int ID_b0 = 8;
    public static final int ID_b1 = 31;
    public static final int ID_b3 = 2;
    public static final int ID_b4 = 10;
    public static final int ID_b6 = 6;
    public static final int ID_b7 = 22;
    public static final int ID_b8 = 1;
    public static final int ID_c0 = 9;
    public static final int ID_c1 = 32;
    public static final int ID_c6 = 7;
    public static final int ID_c7 = 23;
    public static final int ID_c8 = 2;
    public static final int ID_d0 = 10;
    public static final int ID_d1 = 33;
    public static final int ID_d4 = 0;
    public static final int ID_d6 = 8;
    public static final int ID_d7 = 24;
    public static final int ID_e0 = 11;
    public static final int ID_e1 = 34;
    public static final int ID_e3 = 0;
    public static final int ID_e4 = 1;
    public static final int ID_e6 = 9;
    public static final int ID_e7 = 25;
    public static final int ID_f0 = 12;
    public static final int ID_f1 = 35;
    public static final int ID_f3 = 1;
    public static final int ID_f4 = 2;
    public static final int ID_f7 = 26;
    public static final int ID_g0 = 13;
    public static final int ID_g1 = 36;
    public static final int ID_g3 = 2;
    public static final int ID_g4 = 3;
    public static final int ID_g7 = 27;
    public static final int ID_h0 = 14;
    public static final int ID_h1 = 37;
    public static final int ID_h3 = 3;
    public static final int ID_h4 = 4;
    public static final int ID_h7 = 28;
    public static final int ID_i0 = 15;
    public static final int ID_i1 = 39;
    public static final int ID_i3 = 4;
    public static final int ID_i4 = 5;
    public static final int ID_i7 = 29;
    public static final int ID_j0 = 16;
    public static final int ID_j1 = 40;
    public static final int ID_j2 = 0;
    public static final int ID_j4 = 6;
    public static final int ID_j7 = 30;
    public static final int ID_k0 = 17;
    public static final int ID_k1 = 41;
    public static final int ID_k2 = 1;
    public static final int ID_k4 = 7;
    public static final int ID_k7 = 31;
    /**
     * A second empty array, a separate object from IDS_d although both have length 0. Any indexed
     * read throws ArrayIndexOutOfBoundsException, including with ID_l3 at 0.
     */
    public static final int[] IDS_z = new int[]{};
    public static final int ID_l = 0;
    public static final int ID_l0 = 18;
    public static final int ID_l3 = 0;
    public static final int ID_l4 = 8;
    public static final int ID_l7 = 32;
    public static final int[] IDS_A = new int[]{16843033, 2130969814, 2130970136, 2130970137};
    public static final int ID_m = 1;
    public static final int ID_m0 = 19;
    public static final int ID_m2 = 0;
    public static final int ID_m3 = 1;
    public static final int ID_m4 = 9;
    public static final int ID_m7 = 33;
    public static final int[] IDS_B = new int[]{16843074, 2130970129, 2130970130, 2130970131};
    public static final int ID_n = 2;
    public static final int ID_n0 = 20;
    public static final int ID_n2 = 1;
    public static final int ID_n3 = 2;
    public static final int ID_n7 = 34;
    public static final int[] IDS_C = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int ID_o = 3;
    public static final int ID_o0 = 21;
    public static final int ID_o1 = 0;
    public static final int ID_o2 = 2;
    public static final int ID_o3 = 3;
    public static final int ID_o7 = 35;
    /**
     * Has 22 entries. Its first id, 16842804, is also index 0 of IDS_C, IDS_w0, IDS_M4, IDS_y5,
     * IDS_z5, IDS_Z7 and IDS_e8, so for that id alone position 0 works across those arrays. The
     * ids 2130969189, 2130969198, 2130969968 and 2130970025 sit at indices 16, 17, 20 and 21 here
     * but at 12 to 15 in IDS_o6.
     */
    public static final int[] IDS_D = new int[]{16842804, 2130968655, 2130968656, 2130968657, 2130968658, 2130968659, 2130969060, 2130969061, 2130969062, 2130969063, 2130969065, 2130969066, 2130969067, 2130969068, 2130969086, 2130969153, 2130969189, 2130969198, 2130969328, 2130969411, 2130969968, 2130970025};
    public static final int ID_p = 4;
    public static final int ID_p0 = 23;
    public static final int ID_p1 = 1;
    public static final int ID_p2 = 3;
    public static final int ID_p3 = 4;
    public static final int ID_p4 = 0;
    public static final int ID_p6 = 0;
    public static final int ID_p7 = 36;
    /**
     * With 127 entries this is the longest array here. Its ids 2130968578 through 2130968590 are
     * consecutive and take positions 2 to 14, and 2130968592 follows at 15. Adding or removing an
     * entry this early moves the positions of more than a hundred later entries.
     */
    public static final int[] IDS_E = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968616, 2130968625, 2130968626, 2130968627, 2130968628, 2130968653, 2130968716, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968749, 2130968750, 2130968778, 2130968789, 2130968845, 2130968847, 2130968849, 2130968851, 2130968853, 2130968854, 2130968859, 2130968899, 2130968901, 2130968930, 2130968972, 2130969035, 2130969040, 2130969041, 2130969048, 2130969054, 2130969073, 2130969074, 2130969078, 2130969079, 2130969081, 2130969239, 2130969263, 2130969414, 2130969415, 2130969416, 2130969417, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969622, 2130969623, 2130969624, 2130969651, 2130969653, 2130969683, 2130969685, 2130969686, 2130969687, 2130969736, 2130969741, 2130969743, 2130969744, 2130969802, 2130969803, 2130969931, 2130969991, 2130969993, 2130969994, 2130969995, 2130969997, 2130969998, 2130969999, 2130970000, 2130970011, 2130970012, 2130970156, 2130970158, 2130970160, 2130970161, 2130970219, 2130970234, 2130970235, 2130970236, 2130970238, 2130970239, 2130970240, 2130970241, 2130970242, 2130970243, 2130970244};
    public static final int[] IDS_F = new int[]{2130968651, 2130968665, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130969241, 2130969242, 2130969327, 2130969514, 2130969518, 2130969598, 2130969600, 2130970216, 2130970217};
    public static final int ID_q = 5;
    public static final int ID_q2 = 4;
    public static final int ID_q3 = 5;
    public static final int ID_q4 = 1;
    public static final int ID_q5 = 0;
    public static final int ID_q6 = 1;
    public static final int ID_q7 = 37;
    public static final int[] IDS_G = new int[]{16843065, 2130969228, 2130969270, 2130969275, 2130969529, 2130969764, 2130969766, 2130970170, 2130970173, 2130970180};
    public static final int ID_r = 6;
    public static final int ID_r1 = 0;
    public static final int ID_r2 = 5;
    public static final int ID_r3 = 6;
    public static final int ID_r4 = 2;
    public static final int ID_r6 = 2;
    public static final int ID_r7 = 38;
    public static final int[] IDS_Q = new int[]{2130968623, 2130968674, 2130969082, 2130969132, 2130969133, 2130969134, 2130969135, 2130969137, 2130969138, 2130969139, 2130969232, 2130969523, 2130969589, 2130969614, 2130969616, 2130969617, 2130969697};
    public static final int ID_s = 7;
    public static final int ID_s1 = 1;
    public static final int ID_s2 = 6;
    public static final int ID_s4 = 3;
    public static final int ID_s6 = 3;
    public static final int ID_s7 = 39;
    public static final int[] IDS_R = new int[]{16843072, 2130968947, 2130969288, 2130969750, 2130969758};
    public static final int ID_t = 8;
    public static final int ID_t1 = 2;
    public static final int ID_t2 = 7;
    public static final int ID_t3 = 0;
    public static final int ID_t4 = 4;
    public static final int ID_t6 = 4;
    public static final int ID_t7 = 40;
    public static final int[] IDS_S = new int[]{16843039, 16843040, 16843840, 2130968674, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968707, 2130968708, 2130968709, 2130968710, 2130969206, 2130969458, 2130969459, 2130969460, 2130969614, 2130969616, 2130969617, 2130969621, 2130969750, 2130969758, 2130969763};
    public static final int ID_u0 = 0;
    public static final int ID_u2 = 8;
    public static final int ID_u3 = 1;
    public static final int ID_u4 = 6;
    public static final int ID_u5 = 0;
    public static final int ID_u6 = 5;
    public static final int ID_u7 = 41;
    /**
     * One entry. Among the constants declared between here and IDS_r0, only ID_v1 at 0 fits it;
     * ID_v2, ID_v3, ID_v4, ID_v6 and ID_v7 are 2 or more.
     */
    public static final int[] IDS_q0 = new int[]{2130968632};
    public static final int ID_v1 = 0;
    public static final int ID_v2 = 9;
    public static final int ID_v3 = 2;
    public static final int ID_v4 = 7;
    public static final int ID_v6 = 6;
    public static final int ID_v7 = 42;
    public static final int[] IDS_r0 = new int[]{2130969682, 2130969761};
    public static final int ID_w = 0;
    public static final int ID_w1 = 1;
    public static final int ID_w2 = 10;
    public static final int ID_w3 = 3;
    public static final int ID_w4 = 8;
    public static final int ID_w6 = 7;
    public static final int ID_w7 = 43;
    /**
     * Has 13 entries and begins with 16843071 and 16843072. The same pair appears in IDS_Y1 at
     * indices 11 and 12, so a constant for either id differs between the two arrays.
     */
    public static final int[] IDS_s0 = new int[]{16843071, 16843072, 2130968753, 2130968754, 2130968755, 2130968757, 2130968758, 2130968759, 2130968963, 2130968964, 2130968966, 2130968967, 2130968969};
    public static final int ID_x = 1;
    public static final int ID_x0 = 0;
    public static final int ID_x1 = 2;
    public static final int ID_x2 = 11;
    public static final int ID_x3 = 4;
    public static final int ID_x4 = 9;
    public static final int ID_x5 = 0;
    public static final int ID_x6 = 8;
    public static final int ID_x7 = 44;
    /**
     * Eleven consecutive ids, 2130968761 to 2130968771, so the value at position p is 2130968761 +
     * p. For example, p = 10 gives the last entry, 2130968771.
     */
    public static final int[] IDS_t0 = new int[]{2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771};
    public static final int ID_y = 2;
    public static final int ID_y0 = 1;
    public static final int ID_y1 = 3;
    public static final int ID_y2 = 12;
    public static final int ID_y3 = 5;
    public static final int ID_y4 = 10;
    public static final int ID_y6 = 9;
    public static final int ID_y7 = 45;
    public static final int[] IDS_v0 = new int[]{16843016, 2130968775, 2130968776, 2130968777};
    public static final int ID_z0 = 3;
    public static final int ID_z1 = 4;
    public static final int ID_z2 = 15;
    public static final int ID_z3 = 6;
    public static final int ID_z6 = 10;
    public static final int ID_z7 = 46;
    public static final int[] IDS_w0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968781, 2130968782, 2130968786, 2130968787, 2130968790, 2130968791, 2130968792, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968805, 2130968806, 2130968807, 2130968809, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130969100, 2130969229, 2130969249, 2130969254, 2130969703, 2130969750, 2130969758, 2130969769, 2130970013, 2130970030};
    /**
     * From this array down to IDS_l8, arrays follow one another with no index constants between
     * them. Only IDS_B4 gets position constants tied to it by name, through the ThemedCheckBox
     * fields at the end.
     */
    public static final int[] IDS_l1 = new int[]{2130968780, 2130968801, 2130968802, 2130968803, 2130969747, 2130969792, 2130969794};
    public static final int[] IDS_m1 = new int[]{2130969271, 2130969273, 2130969274};
    public static final int[] IDS_n1 = new int[]{2130968821, 2130968824};
    public static final int[] IDS_q1 = new int[]{2130968822, 2130969492, 2130969748};
    public static final int[] IDS_u1 = new int[]{2130968836, 2130968837, 2130968838, 2130968970, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969131, 2130969200, 2130969517, 2130969724, 2130969727, 2130969836, 2130970139, 2130970141, 2130970142, 2130970149, 2130970152, 2130970155};
    public static final int[] IDS_T1 = new int[]{2130969337, 2130969338};
    public static final int[] IDS_W1 = new int[]{16843173, 16843551, 16844359, 2130968633, 2130969321};
    public static final int[] IDS_X1 = new int[]{16843015, 2130968741, 2130968751, 2130968752};
    /**
     * This array and IDS_b2 begin with the same 13 ids, then diverge, because IDS_b2 inserts
     * 16843189 and 16843190. As a result, 16843551 is index 13 here but index 15 in IDS_b2, even
     * though both arrays are long and mostly alike.
     */
    public static final int[] IDS_Y1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968637, 2130968640, 2130968696, 2130968697, 2130968698, 2130968773, 2130968952, 2130968953, 2130969059, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969219, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969397, 2130969402, 2130969579, 2130969580, 2130969630, 2130969638, 2130969649, 2130969677, 2130969678, 2130969679, 2130970184, 2130970186, 2130970188, 2130970224};
    public static final int[] IDS_Z1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968696, 2130968697, 2130968698, 2130968773, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968949, 2130968952, 2130968953, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969219, 2130969331, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969397, 2130969398, 2130969402};
    public static final int[] IDS_a2 = new int[]{2130968955, 2130969645};
    public static final int[] IDS_b2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968637, 2130968640, 2130968696, 2130968697, 2130968698, 2130968773, 2130968948, 2130968952, 2130968953, 2130969033, 2130969059, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969219, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969381, 2130969382, 2130969383, 2130969384, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969397, 2130969402, 2130969579, 2130969580, 2130969630, 2130969638, 2130969649, 2130969679, 2130969824, 2130970186, 2130970188};
    public static final int[] IDS_c2 = new int[]{2130969320, 2130969834};
    public static final int[] IDS_d2 = new int[]{16842931, 2130969334, 2130969335, 2130969336, 2130969385, 2130969395, 2130969396};
    public static final int[] IDS_e2 = new int[]{2130968650, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969016, 2130969017, 2130969018, 2130969526};
    public static final int[] IDS_f2 = new int[]{2130968647, 2130968648, 2130968693, 2130968844, 2130969064, 2130969205, 2130969801, 2130970110};
    public static final int[] IDS_g2 = new int[]{2130969082};
    public static final int[] IDS_h2 = new int[]{2130968835, 2130969082, 2130969124, 2130969125, 2130969229, 2130969769, 2130969783};
    public static final int[] IDS_i2 = new int[]{2130968699, 2130968700};
    public static final int[] IDS_l2 = new int[]{16842766, 2130968674, 2130968675, 2130968714, 2130969082, 2130969100, 2130969140, 2130969142, 2130969229, 2130969243, 2130969516, 2130969670, 2130969703, 2130969750, 2130969758, 2130969769, 2130970209};
    public static final int[] IDS_B2 = new int[]{2130968699};
    public static final int[] IDS_D2 = new int[]{2130969305, 2130969412};
    /**
     * Seven consecutive ids, 2130969190 to 2130969196, so the value at position p is 2130969190 +
     * p for p from 0 to 6.
     */
    public static final int[] IDS_E2 = new int[]{2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196};
    public static final int[] IDS_F2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969188, 2130969197, 2130969198, 2130969199, 2130970193};
    public static final int[] IDS_G2 = new int[]{16843017, 16843264, 2130969202};
    /**
     * Three entries. The id 16842961 is at index 2 here, but at index 1 in IDS_L2, which drops
     * 16842960.
     */
    public static final int[] IDS_K2 = new int[]{16842755, 16842960, 16842961};
    /**
     * Two entries that match IDS_K2 without its middle id. A position taken from IDS_K2 would
     * therefore read the wrong slot here or run off the end: IDS_L2[2] throws.
     */
    public static final int[] IDS_L2 = new int[]{16842755, 16842961};
    public static final int[] IDS_M2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] IDS_N2 = new int[]{16843173, 16844052};
    public static final int[] IDS_O2 = new int[]{2130968635, 2130968711, 2130968734, 2130968971, 2130969004, 2130969264, 2130969265, 2130969266, 2130969267, 2130969611, 2130969705, 2130969711, 2130969721, 2130970226};
    public static final int[] IDS_P2 = new int[]{2130969458, 2130969459, 2130969460, 2130969614, 2130969616, 2130969617, 2130969619, 2130969621};
    public static final int[] IDS_Q2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969008, 2130969204, 2130969579, 2130969581, 2130970184, 2130970186, 2130970188};
    /**
     * Has 21 entries in ascending order. The first 16 entries are the same as those of IDS_T2,
     * then this array continues with 2130970228 at index 16. IDS_T2 has 2130970227 there, which
     * pushes 2130970228 to index 17.
     */
    public static final int[] IDS_R2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969008, 2130969204, 2130969579, 2130969581, 2130970186, 2130970188, 2130970228, 2130970229, 2130970230, 2130970231, 2130970232};
    public static final int[] IDS_S2 = new int[]{2130969008, 2130969059, 2130969204, 2130969318, 2130969581, 2130969630, 2130969632, 2130969633, 2130969634, 2130969635, 2130969795, 2130970186};
    /**
     * Has 21 entries, matching IDS_R2 up to index 15. It includes 2130970227 and ends at
     * 2130970231, while IDS_R2 leaves out 2130970227 and ends with 2130970232, so the shared tail
     * ids are shifted by one between the two arrays.
     */
    public static final int[] IDS_T2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969008, 2130969204, 2130969579, 2130969581, 2130970186, 2130970188, 2130970227, 2130970228, 2130970229, 2130970230, 2130970231};
    public static final int[] IDS_U2 = new int[]{2130969204, 2130969581, 2130969582, 2130969583, 2130969601, 2130969603, 2130969604, 2130970190, 2130970191, 2130970192, 2130970221, 2130970222, 2130970223};
    public static final int[] IDS_V2 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968696, 2130968697, 2130968698, 2130968773, 2130968952, 2130968953, 2130969219, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969397, 2130969402, 2130969515, 2130969520, 2130969528, 2130969532};
    public static final int[] IDS_W2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969046, 2130969051, 2130969521, 2130969767};
    public static final int[] IDS_X2 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] IDS_Y2 = new int[]{2130969268, 2130969272, 2130970179};
    public static final int[] IDS_c3 = new int[]{16843436, 16843437};
    public static final int[] IDS_d3 = new int[]{2130968667, 2130968668, 2130968669, 2130968670, 2130968674};
    /**
     * Six consecutive ids, 2130969464 to 2130969469, so the value at position p is 2130969464 + p
     * for p from 0 to 5.
     */
    public static final int[] IDS_j3 = new int[]{2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469};
    public static final int[] IDS_k3 = new int[]{16843296, 16843916, 2130969072, 2130969787, 2130969788, 2130969789, 2130969790};
    public static final int[] IDS_s3 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968674, 2130968675, 2130968981, 2130969082, 2130969244, 2130969250, 2130969251, 2130969252, 2130969255, 2130969257, 2130969703, 2130969750, 2130969758, 2130969837, 2130969838, 2130970154};
    public static final int[] IDS_N3 = new int[]{16842766, 2130968779, 2130969747, 2130969794};
    public static final int[] IDS_S3 = new int[]{16843277, 2130968674, 2130969019, 2130969020, 2130969021, 2130969022, 2130969596, 2130969684, 2130970245, 2130970246, 2130970247};
    public static final int[] IDS_c4 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969286, 2130969298, 2130969299, 2130969306, 2130969307, 2130969312};
    public static final int[] IDS_n4 = new int[]{16843237, 2130968756, 2130968781, 2130968783, 2130968784, 2130968785, 2130968786, 2130969703, 2130969750, 2130969758, 2130969828, 2130969837, 2130969838};
    public static final int[] IDS_o4 = new int[]{16843015, 2130968741, 2130968743, 2130968745, 2130968746, 2130968751, 2130968772, 2130968788, 2130969103, 2130969110, 2130970211};
    public static final int[] IDS_z4 = new int[]{2130969829, 2130969830};
    public static final int[] IDS_A4 = new int[]{2130969047, 2130969049, 2130969050, 2130969053, 2130969329};
    public static final int[] IDS_B4 = new int[]{2130968751, 2130970211};
    /**
     * Its two ids recur inside many longer arrays at varying positions. They are at indices 7 and
     * 8 of IDS_L5, and at indices 6 and 7 of IDS_i5.
     */
    public static final int[] IDS_E4 = new int[]{2130969750, 2130969758};
    public static final int[] IDS_H4 = new int[]{2130970114, 2130970115, 2130970116, 2130970117, 2130970174, 2130970175, 2130970176};
    public static final int[] IDS_I4 = new int[]{16843958, 16844159, 2130969411};
    public static final int[] IDS_M4 = new int[]{16842804, 16844159, 2130969411};
    public static final int[] IDS_Q4 = new int[]{2130968674, 2130968823, 2130969319};
    public static final int[] IDS_R4 = new int[]{2130969430, 2130969432, 2130969589, 2130969915, 2130970140};
    public static final int[] IDS_X4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] IDS_Y4 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968634, 2130968956, 2130969255, 2130969257, 2130969599, 2130969765, 2130970163};
    public static final int[] IDS_Z4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969668, 2130969907};
    /**
     * Six consecutive ids, 2130969533 to 2130969538, so the value at position p is 2130969533 + p.
     */
    public static final int[] IDS_a5 = new int[]{2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538};
    public static final int[] IDS_b5 = new int[]{2130968637, 2130968640, 2130969059, 2130969578, 2130969580, 2130969630, 2130969677, 2130969678, 2130969679, 2130970186};
    public static final int[] IDS_c5 = new int[]{2130969602, 2130969605};
    public static final int[] IDS_d5 = new int[]{2130968645, 2130969005, 2130969331, 2130969539, 2130969579, 2130969770};
    public static final int[] IDS_e5 = new int[]{2130969023, 2130969332};
    public static final int[] IDS_f5 = new int[]{2130969965, 2130969966, 2130969967};
    public static final int[] IDS_g5 = new int[]{16843093, 16843097, 16843173, 2130969457, 2130969750};
    public static final int[] IDS_h5 = new int[]{2130968614, 2130968674, 2130969082, 2130969284, 2130969285, 2130969290, 2130969291, 2130969295, 2130969296, 2130969297, 2130969309, 2130969310, 2130969311, 2130969312, 2130969326, 2130969522};
    public static final int[] IDS_i5 = new int[]{2130969222, 2130969293, 2130969524, 2130969614, 2130969619, 2130969621, 2130969750, 2130969758};
    public static final int[] IDS_j5 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968718, 2130969049, 2130969050, 2130969070, 2130969082, 2130969222, 2130969285, 2130969287, 2130969289, 2130969290, 2130969291, 2130969292, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969308, 2130969310, 2130969312, 2130969313, 2130969522, 2130969750, 2130969758, 2130969909, 2130969910, 2130969911, 2130969912, 2130970164};
    public static final int[] IDS_k5 = new int[]{2130968820, 2130969964};
    public static final int[] IDS_l5 = new int[]{2130968652, 2130969056, 2130969057, 2130969058, 2130969410, 2130969511, 2130969519, 2130969584, 2130969594, 2130969607, 2130969704, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130970165, 2130970166, 2130970167};
    public static final int[] IDS_m5 = new int[]{16843126, 16843465, 2130969610};
    public static final int[] IDS_n5 = new int[]{2130969825};
    public static final int[] IDS_o5 = new int[]{16842972, 16843551, 2130969373, 2130969579, 2130970224};
    public static final int[] IDS_p5 = new int[]{2130969492};
    public static final int[] IDS_r5 = new int[]{2130969530, 2130970215};
    public static final int[] IDS_s5 = new int[]{2130969613, 2130969620};
    public static final int[] IDS_t5 = new int[]{16842948, 16842987, 16842993, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969333, 2130969702, 2130969800, 2130969815};
    public static final int[] IDS_v5 = new int[]{2130969278};
    public static final int[] IDS_w5 = new int[]{2130968706};
    public static final int[] IDS_y5 = new int[]{16842804, 16843087, 16843088, 2130968674, 2130969024, 2130969026, 2130969082, 2130969201, 2130969230, 2130969589, 2130969837, 2130969838, 2130970138};
    public static final int[] IDS_z5 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968638, 2130968639, 2130968654, 2130968663, 2130968674, 2130968825, 2130968946, 2130969025, 2130969207, 2130969222, 2130969230, 2130969258, 2130969330, 2130969680, 2130969681, 2130969733, 2130969734, 2130969735, 2130969913, 2130969922, 2130970210, 2130970225};
    public static final int[] IDS_A5 = new int[]{2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986};
    public static final int[] IDS_L5 = new int[]{2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130969750, 2130969758, 2130969837, 2130969838};
    public static final int[] IDS_M5 = new int[]{16843039, 16843040, 16843840, 2130968674, 2130968701, 2130968975, 2130969750, 2130969758};
    public static final int[] IDS_S5 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969220, 2130969221, 2130969322, 2130969325, 2130969531, 2130970111, 2130970112, 2130970113, 2130970118, 2130970119, 2130970120, 2130970124, 2130970125, 2130970126, 2130970127, 2130970128, 2130970132, 2130970133, 2130970134, 2130970170, 2130970171, 2130970172, 2130970177, 2130970178, 2130970179};
    public static final int[] IDS_T5 = new int[]{2130969797, 2130969798, 2130969799};
    public static final int[] IDS_U5 = new int[]{16843039, 2130968612, 2130968641, 2130968671, 2130968674, 2130968675, 2130969082, 2130969512, 2130969750, 2130969758};
    public static final int[] IDS_f6 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969652};
    public static final int[] IDS_g6 = new int[]{16842960, 2130968954};
    /**
     * Same contents as IDS_h, but a separate array object; see the note there about equality and
     * edits.
     */
    public static final int[] IDS_h6 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] IDS_i6 = new int[]{16843161};
    public static final int[] IDS_j6 = new int[]{2130969027};
    public static final int[] IDS_k6 = new int[]{16843044, 16843045, 16843074, 2130969772, 2130969808, 2130969927, 2130969928, 2130969932, 2130970121, 2130970122, 2130970123, 2130970169, 2130970181, 2130970182};
    /**
     * Its single id, 2130970211, is also index 1 of IDS_B4 (and so of ThemedCheckBox) and index 10
     * of IDS_o4.
     */
    public static final int[] IDS_l6 = new int[]{2130970211};
    public static final int[] IDS_m6 = new int[]{16842754, 16842994, 16843087};
    /**
     * Has 27 entries starting at 2130969935. Because 2130969957 and 2130969960 are absent, the
     * value at position p equals 2130969935 + p only up to p = 21. At p = 22 the entry is
     * 2130969958, not 2130969957.
     */
    public static final int[] IDS_n6 = new int[]{2130969935, 2130969936, 2130969937, 2130969938, 2130969939, 2130969940, 2130969941, 2130969942, 2130969943, 2130969944, 2130969945, 2130969946, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951, 2130969952, 2130969953, 2130969954, 2130969955, 2130969956, 2130969958, 2130969959, 2130969961, 2130969962, 2130969963};
    public static final int[] IDS_o6 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969189, 2130969198, 2130969968, 2130970025};
    public static final int[] IDS_C6 = new int[]{2130970019};
    public static final int[] IDS_E6 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130969006, 2130969007, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969111, 2130969112, 2130969115, 2130969224, 2130969225, 2130969226, 2130969227, 2130969235, 2130969236, 2130969237, 2130969238, 2130969625, 2130969626, 2130969627, 2130969628, 2130969629, 2130969642, 2130969643, 2130969644, 2130969665, 2130969666, 2130969667, 2130969750, 2130969758, 2130969817, 2130969818, 2130969819, 2130969820, 2130969821, 2130969822, 2130969823, 2130969919, 2130969920, 2130969921};
    public static final int[] IDS_Z7 = new int[]{16842804, 2130969098, 2130969099};
    public static final int[] IDS_d8 = new int[]{16842927, 16843072, 2130968742, 2130968833, 2130968834, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130969429, 2130969431, 2130969513, 2130969522, 2130969587, 2130969588, 2130969652, 2130969914, 2130969916, 2130969917, 2130970139, 2130970143, 2130970144, 2130970145, 2130970146, 2130970147, 2130970148, 2130970150, 2130970151};
    public static final int[] IDS_e8 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968674, 2130969768};
    public static final int[] IDS_f8 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970184};
    public static final int[] IDS_g8 = new int[]{16842960, 2130968660, 2130968950, 2130968951, 2130969076, 2130969332, 2130969576, 2130969630, 2130969816, 2130970185, 2130970187};
    public static final int[] IDS_h8 = new int[]{2130968954, 2130969693, 2130969694, 2130969695, 2130969696};
    public static final int[] IDS_i8 = new int[]{16842752, 16842970, 2130969615, 2130969618, 2130970109};
    public static final int[] IDS_j8 = new int[]{16842964, 2130968674, 2130968675};
    /**
     * Its single id, 16842948, is index 0 of IDS_Y1, IDS_Z1, IDS_b2, IDS_V2 and IDS_t5, but index
     * 1 of IDS_W2.
     */
    public static final int[] IDS_k8 = new int[]{16842948};
    /**
     * The last of the unnamed arrays. It has three entries, with positions 0 to 2, and no constant
     * in this file is tied to it by name.
     */
    public static final int[] IDS_l8 = new int[]{16842960, 16842994, 16842995};
    /**
     * ThemedCheckBox's styleable: IDS_B4 holds buttonTint (0x7f0400af) and useMaterialThemeColors
     * (0x7f040663), in that order.
     */
    public static final int[] ThemedCheckBox = IDS_B4;
    /**
     * ThemedCheckBox is the IDS_B4 object itself, not a copy, so a write through either name shows
     * through the other. This position, 0, reads IDS_B4[0], which is 2130968751. The same id sits
     * at index 2 of IDS_X1 and index 5 of IDS_o4, so this constant is only correct for the
     * two-entry array.
     */
    public static final int ThemedCheckBox_buttonTint = 0;
    /**
     * Position 1 reads 2130970211, the last slot of the two-entry array. Together with the
     * constant above it, this covers every valid position; any value of 2 or more would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int ThemedCheckBox_useMaterialThemeColors = 1;
}
