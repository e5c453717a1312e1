/**
 * Looks up display text by integer id, in Vietnamese when the inherited static language value is 0
 * and in English otherwise. getString, the only public entry, tests language first. It then
 * answers from its own switch over the underscore constants, or hands the id to the private
 * getEnglishString, which switches over the EN_ constants. An id that a switch does not list goes
 * to getDefaultVietnameseString or getDefaultEnglishString, both reached through Messages rather
 * than declared here. Every string is a private static final literal, so the class keeps no
 * mutable state and each result depends only on the id and the language value at call time.
 */
public class LocaleStrings extends Messages {
    /**
     * Resolves one id in the current language. Language is read on every call and nothing is
     * cached, so changing it takes effect on the very next lookup with no reset step. Trace with
     * language 0: getString(20) matches case 20 and returns _20. With language 1 the same call
     * returns EN_20 through getEnglishString. With language 0, getString(12) matches nothing and
     * ends in getDefaultVietnameseString(12).
     */
    public static String getString(int id) {
        // language 0 is Vietnamese, every other value uses the English table
        if (language != 0) {
            // The hand-off happens before the Vietnamese switch, so English mode never reads an
            // underscore constant, even for an id the English switch lacks. With language 1,
            // getString(530) goes to getEnglishString, misses there, and ends in
            // getDefaultEnglishString(530), never in _530. A value such as -1 also takes this
            // path, because only exactly 0 keeps Vietnamese.
            return getEnglishString(id);
        }
        // Each case returns at once, so the switch needs no break statements and no case can run
        // on into the next one. Label order has no effect on dispatch; only the values matter.
        // Java rejects a duplicate label at compile time, so an id can never map to two constants
        // in this switch. The editor-fold markers only let an IDE collapse the block.
        switch (id) {
            //<editor-fold defaultstate="collapsed" desc="switch">
            case 3:
                // Ids 0, 1 and 2 have no case here or in the English switch, so 3 is the lowest id
                // this class answers from its own fields. Lower ids, negative ones included, are
                // handled by the default lookup at the end of the method.
                return _3;
            case 4:
                return _4;
            case 5:
                return _5;
            case 6:
                return _6;
            case 7:
                return _7;
            case 8:
                return _8;
            case 9:
                return _9;
            case 10:
                return _10;
            case 11:
                return _11;

            // There is no case 12 between 11 and 13, so getString(12) in Vietnamese mode returns
            // getDefaultVietnameseString(12). Every id missing from this switch is also missing
            // from the English switch, so such gaps fall back in both languages alike.
            case 13:
                return _13;
            case 14:
                return _14;

            case 15:
                return _15;
            case 16:
                return _16;

            case 17:
                return _17;

            case 18:
                return _18;
            case 19:
                return _19;
            case 20:
                return _20;
            case 21:
                return _21;
            case 22:
                return _22;
            case 23:
                return _23;
            case 24:
                return _24;
            case 25:
                return _25;
            case 26:
                return _26;
            case 27:
                return _27;
            // Id 28 is skipped, as 47 is further down, and both take the default path. A new
            // string placed at a gap id needs a case here, a case in getEnglishString, an
            // underscore field and an EN_ field. Without all four, one language keeps using the
            // default result.
            case 29:
                return _29;
            case 30:
                return _30;
            case 31:
                return _31;
            case 32:
                return _32;
            case 33:
                return _33;
            case 34:
                return _34;
            case 35:
                return _35;
            case 36:
                return _36;
            case 37:
                return _37;
            case 38:
                return _38;
            case 39:
                return _39;
            case 40:
                return _40;
            case 41:
                return _41;

            case 42:
                return _42;
            case 43:
                return _43;
            case 44:
                return _44;
            case 45:
                return _45;
            case 46:
                return _46;

            case 48:
                return _48;
            case 49:
                return _49;
            case 50:
                return _50;
            case 51:
                return _51;
            case 52:
                return _52;
            case 53:
                return _53;
            case 54:
                return _54;
            case 55:
                return _55;
            case 56:
                return _56;
            case 57:
                return _57;
            case 58:
                return _58;
            case 59:
                return _59;
            case 60:
                return _60;
            case 61:
                return _61;

            // Ids 62 and 63 are absent, and after this case so are 65 and 66; 69, 72, 76 and 78
            // are skipped in this stretch as well. Each of them reaches
            // getDefaultVietnameseString, so a caller passing 65 gets no compile or runtime error
            // from this class, only the default result.
            case 64:
                return _64;
            case 67:
                return _67;
            case 68:
                return _68;

            case 70:
                return _70;
            case 71:
                return _71;

            case 73:
                return _73;
            case 74:
                return _74;
            case 75:
                return _75;

            case 77:
                return _77;
            case 79:
                return _79;
            case 80:
                return _80;

            // A four-id gap sits just before this case: 81 through 84 have no entries, so any id
            // in that range comes from the default lookup in either language.
            case 85:
                return _85;
            case 86:
                return _86;
            case 87:
                return _87;
            case 88:
                return _88;
            case 89:
                return _89;
            case 90:
                return _90;
            case 91:
                return _91;
            case 92:
                return _92;

            case 93:
                return _93;
            case 94:
                return _94;
            case 95:
                return _95;
            case 96:
                return _96;
            case 97:
                return _97;
            case 98:
                return _98;
            case 99:
                return _99;
            case 100:
                return _100;
            case 101:
                return _101;
            case 102:
                return _102;
            case 103:
                return _103;
            case 104:
                return _104;
            case 105:
                return _105;

            case 106:
                return _106;
            case 107:
                return _107;
            case 108:
                return _108;
            case 109:
                return _109;
            case 110:
                return _110;
            case 111:
                return _111;
            case 112:
                return _112;
            case 113:
                return _113;
            case 114:
                return _114;
            case 115:
                return _115;
            case 116:
                return _116;
            case 117:
                return _117;

            case 118:
                return _118;
            case 119:
                return _119;
            case 120:
                return _120;
            case 121:
                return _121;

            // Cases resume at 125 after a gap of 122 to 124. The next gap, 129 to 134, follows
            // case 128, and the English switch has both gaps at the same ids.
            case 125:
                return _125;
            case 126:
                return _126;
            case 127:
                return _127;
            case 128:
                return _128;

            case 135:
                return _135;
            case 136:
                return _136;
            case 137:
                return _137;

            case 138:
                return _138;
            case 139:
                return _139;
            case 140:
                return _140;
            case 141:
                return _141;
            case 142:
                return _142;
            case 143:
                return _143;
            case 144:
                return _144;
            case 145:
                return _145;

            case 146:
                return _146;

            case 148:
                return _148;
            case 149:
                return _149;
            case 150:
                return _150;
            case 151:
                return _151;
            case 152:
                return _152;
            case 153:
                return _153;

            case 155:
                return _155;
            case 156:
                return _156;
            case 157:
                return _157;
            case 158:
                return _158;
            case 159:
                return _159;
            case 160:
                return _160;
            case 161:
                return _161;
            case 162:
                return _162;
            case 163:
                return _163;

            case 165:
                return _165;
            case 166:
                return _166;
            case 167:
                return _167;
            case 168:
                return _168;
            case 169:
                return _169;

            case 171:
                return _171;
            case 172:
                return _172;

            case 173:
                return _173;

            // Ids 174 and 175 are skipped here. From this case the cases run without a break up to
            // 218, and then 219 is missing as well.
            case 176:
                return _176;
            case 177:
                return _177;
            case 178:
                return _178;
            case 179:
                return _179;
            case 180:
                return _180;
            case 181:
                return _181;
            case 182:
                return _182;
            case 183:
                return _183;
            case 184:
                return _184;
            case 185:
                return _185;
            case 186:
                return _186;
            case 187:
                return _187;
            case 188:
                return _188;
            case 189:
                return _189;
            case 190:
                return _190;
            case 191:
                return _191;
            case 192:
                return _192;
            case 193:
                return _193;
            case 194:
                return _194;
            case 195:
                return _195;
            case 196:
                return _196;
            case 197:
                return _197;
            case 198:
                return _198;
            case 199:
                return _199;
            case 200:
                return _200;
            case 201:
                return _201;
            case 202:
                return _202;
            case 203:
                return _203;
            case 204:
                return _204;
            case 205:
                return _205;
            case 206:
                return _206;
            case 207:
                return _207;
            case 208:
                return _208;
            case 209:
                return _209;
            case 210:
                return _210;
            case 211:
                return _211;
            case 212:
                return _212;
            case 213:
                return _213;
            case 214:
                return _214;
            case 215:
                return _215;
            case 216:
                return _216;
            case 217:
                return _217;
            case 218:
                return _218;

            case 220:
                return _220;
            case 221:
                return _221;
            case 222:
                return _222;
            case 223:
                return _223;
            case 224:
                return _224;
            case 225:
                return _225;
            case 226:
                return _226;
            case 227:
                return _227;
            case 228:
                return _228;
            case 229:
                return _229;
            case 230:
                return _230;
            case 231:
                return _231;
            case 232:
                return _232;

            case 234:
                return _234;
            case 235:
                return _235;
            case 236:
                return _236;

            case 238:
                return _238;
            case 239:
                return _239;
            case 240:
                return _240;
            case 241:
                return _241;
            case 242:
                return _242;
            case 243:
                return _243;
            case 244:
                return _244;
            case 245:
                return _245;
            case 246:
                return _246;
            case 247:
                return _247;
            case 248:
                return _248;
            case 249:
                return _249;
            case 250:
                return _250;
            case 251:
                return _251;
            case 252:
                return _252;
            case 253:
                return _253;
            case 254:
                return _254;
            case 255:
                return _255;
            case 256:
                return _256;
            case 257:
                return _257;
            case 258:
                return _258;
            case 259:
                return _259;
            case 260:
                return _260;
            case 261:
                return _261;
            case 262:
                return _262;
            case 263:
                return _263;
            case 264:
                return _264;
            case 265:
                return _265;
            case 266:
                return _266;

            case 268:
                return _268;
            case 269:
                return _269;
            case 270:
                return _270;
            case 271:
                return _271;
            case 272:
                return _272;
            case 273:
                return _273;
            case 274:
                return _274;
            case 275:
                return _275;
            case 276:
                return _276;
            case 277:
                return _277;
            case 278:
                return _278;
            case 279:
                return _279;

            case 281:
                return _281;
            case 282:
                return _282;
            case 283:
                return _283;
            case 284:
                return _284;
            case 285:
                return _285;
            case 286:
                return _286;
            case 287:
                return _287;
            case 288:
                return _288;
            case 289:
                return _289;
            case 290:
                return _290;
            case 291:
                return _291;
            case 292:
                return _292;
            case 293:
                return _293;

            // Both 294 and 296 are absent around this case, so 295 stands alone between two ids
            // that go to the default lookup.
            case 295:
                return _295;

            case 297:
                return _297;
            case 298:
                return _298;
            case 299:
                return _299;
            case 300:
                return _300;
            case 301:
                return _301;

            case 303:
                return _303;

            case 304:
                return _304;
            case 305:
                return _305;
            case 306:
                return _306;
            case 307:
                return _307;
            case 308:
                return _308;
            case 309:
                return _309;
            case 310:
                return _310;
            case 311:
                return _311;
            case 312:
                return _312;
            case 313:
                return _313;
            case 314:
                return _314;
            case 315:
                return _315;
            case 316:
                return _316;
            case 317:
                return _317;
            case 318:
                return _318;
            case 319:
                return _319;
            case 320:
                return _320;
            case 321:
                return _321;
            case 322:
                return _322;
            case 323:
                return _323;
            case 324:
                return _324;
            case 325:
                return _325;
            case 326:
                return _326;
            case 327:
                return _327;
            case 328:
                return _328;
            case 329:
                return _329;
            case 330:
                return _330;

            // Ids 331 to 333 have no case. The following blocks also skip 338, 339, 345 and 355,
            // and in this mode each of them is answered by getDefaultVietnameseString.
            case 334:
                return _334;
            case 335:
                return _335;
            case 336:
                return _336;
            case 337:
                return _337;

            case 340:
                return _340;
            case 341:
                return _341;
            case 342:
                return _342;
            case 343:
                return _343;
            case 344:
                return _344;

            case 346:
                return _346;
            case 347:
                return _347;
            case 348:
                return _348;
            case 349:
                return _349;
            case 350:
                return _350;
            case 351:
                return _351;
            case 352:
                return _352;
            case 353:
                return _353;
            case 354:
                return _354;

            case 356:
                return _356;
            case 357:
                return _357;

            case 360:
                return _360;

            case 362:
                return _362;

            case 364:
                return _364;
            case 365:
                return _365;
            case 366:
                return _366;
            case 367:
                return _367;
            case 368:
                return _368;
            case 369:
                return _369;
            case 370:
                return _370;
            case 371:
                return _371;
            case 372:
                return _372;
            case 373:
                return _373;
            case 374:
                return _374;
            case 375:
                return _375;
            case 376:
                return _376;

            case 378:
                return _378;

            // Ids 379, 380 and 381 are missing here. After this case, 394 is the only id skipped
            // before 486, and the next gap after that is the jump to 500.
            case 382:
                return _382;
            case 383:
                return _383;
            case 384:
                return _384;

            case 385:
                return _385;
            case 386:
                return _386;
            case 387:
                return _387;
            case 388:
                return _388;
            case 389:
                return _389;

            case 390:
                return _390;
            case 391:
                return _391;
            case 392:
                return _392;
            case 393:
                return _393;

            case 395:
                return _395;
            case 396:
                return _396;
            case 397:
                return _397;
            case 398:
                return _398;
            case 399:
                return _399;
            case 400:
                return _400;
            case 401:
                return _401;
            case 402:
                return _402;
            case 403:
                return _403;
            case 404:
                return _404;
            case 405:
                return _405;
            case 406:
                return _406;
            case 407:
                return _407;
            case 408:
                return _408;
            case 409:
                return _409;
            case 410:
                return _410;
            case 411:
                return _411;
            case 412:
                return _412;
            case 413:
                return _413;
            case 414:
                return _414;

            case 415:
                return _415;
            case 416:
                return _416;
            case 417:
                return _417;
            case 418:
                return _418;
            case 419:
                return _419;
            case 420:
                return _420;
            case 421:
                return _421;
            case 422:
                return _422;
            case 423:
                return _423;
            case 424:
                return _424;
            case 425:
                return _425;
            case 426:
                return _426;
            case 427:
                return _427;
            case 428:
                return _428;

            case 429:
                return _429;
            case 430:
                return _430;
            case 431:
                return _431;
            case 432:
                return _432;
            case 433:
                return _433;
            case 434:
                return _434;
            case 435:
                return _435;
            case 436:
                return _436;
            case 437:
                return _437;
            case 438:
                return _438;
            // Id 439 has a case only in this switch. getEnglishString goes straight from 438 to
            // 440, so in English mode 439 yields getDefaultEnglishString(439) and not any constant
            // in this class.
            case 439:
                return _439;
            case 440:
                return _440;
            case 441:
                return _441;
            case 442:
                return _442;
            case 443:
                return _443;
            case 444:
                return _444;
            case 445:
                return _445;
            case 446:
                return _446;

            case 447:
                return _447;
            case 448:
                return _448;
            case 449:
                return _449;
            case 450:
                return _450;
            case 451:
                return _451;
            case 452:
                return _452;
            case 453:
                return _453;
            case 454:
                return _454;
            case 455:
                return _455;
            case 456:
                return _456;
            case 457:
                return _457;
            case 458:
                return _458;
            case 459:
                return _459;
            case 460:
                return _460;
            case 461:
                return _461;
            case 462:
                return _462;
            case 463:
                return _463;
            case 464:
                return _464;
            case 465:
                return _465;
            case 466:
                return _466;
            case 467:
                return _467;
            case 468:
                return _468;
            case 469:
                return _469;
            case 470:
                return _470;
            case 471:
                return _471;
            case 472:
                return _472;
            case 473:
                return _473;
            case 474:
                return _474;
            case 475:
                return _475;
            case 476:
                return _476;
            case 477:
                return _477;
            case 478:
                return _478;
            case 479:
                return _479;
            case 480:
                return _480;
            case 481:
                return _481;
            case 482:
                return _482;
            case 483:
                return _483;
            case 484:
                return _484;
            case 485:
                return _485;
            case 486:
                return _486;

            // The cases jump from 486 to 500. Ids 487 through 499 have no case here or in the
            // English switch, so getString(490) returns a default-lookup result in either
            // language. A string added in that range needs a case in both switches and a field in
            // both blocks.
            case 500:
                return _500;
            case 501:
                return _501;
            case 502:
                return _502;
            case 503:
                return _503;
            case 504:
                return _504;
            case 505:
                return _505;
            case 506:
                return _506;
            case 507:
                return _507;
            case 508:
                return _508;
            case 509:
                return _509;
            case 510:
                return _510;
            case 511:
                return _511;
            case 512:
                return _512;
            case 513:
                return _513;
            case 514:
                return _514;
            case 515:
                return _515;
            case 516:
                return _516;
            case 517:
                return _517;
            case 518:
                return _518;
            case 519:
                return _519;
            case 520:
                return _520;
            case 521:
                return _521;
            case 522:
                return _522;
            case 523:
                return _523;
            case 524:
                return _524;
            // From 525 through 537, and again from 539 through 545, only this Vietnamese switch
            // has cases. With language nonzero, getString(530) reaches getEnglishString, finds no
            // case 530 and returns getDefaultEnglishString(530). These ids therefore get text from
            // this class only while language is 0.
            case 525:
                return _525;
            case 526:
                return _526;
            case 527:
                return _527;
            case 528:
                return _528;
            case 529:
                return _529;
            case 530:
                return _530;
            case 531:
                return _531;
            case 532:
                return _532;
            case 533:
                return _533;
            case 534:
                return _534;
            case 535:
                return _535;
            case 536:
                return _536;
            case 537:
                return _537;
            case 538:
                return _538;
            // Case 539 starts the second Vietnamese-only run, which ends at 545. Id 538 just
            // before it has a case in both switches.
            case 539:
                return _539;
            case 540:
                return _540;
            case 541:
                return _541;
            case 542:
                return _542;
            case 543:
                return _543;
            case 544:
                return _544;
            case 545:
                return _545;
            // Case 549 is listed ahead of 546, 547 and 548. Dispatch goes by label value, so this
            // order changes nothing about which constant comes back. The English switch lists the
            // same four ids in ascending order.
            case 549:
                return _549;
            case 546:
                return _546;
            case 547:
                return _547;
            case 548:
                return _548;
            case 550:
                return _550;
            case 551:
                return _551;
            case 552:
                return _552;
            case 553:
                return _553;
            case 554:
                return _554;
            case 555:
                return _555;
            case 556:
                return _556;
            // Id 557 is the highest that either switch knows. getString(558), or any larger id,
            // falls through to the default lookup.
            case 557:
                return _557;
            //</editor-fold>
        }
        // Reached only when no case matched: ids below 3, ids above 557, and each gap id in
        // between. The inherited getDefaultVietnameseString decides the result, and this method
        // returns it unchanged without inspecting it.
        return getDefaultVietnameseString(id);
    }

    /**
     * Has the same shape as the Vietnamese lookup, but switches over the EN_ constants and has no
     * language test of its own. It is private and is reached only from getString when language is
     * nonzero. Its cases are a strict subset of the Vietnamese ones: 439, 525 to 537 and 539 to
     * 545 are missing, and no id appears here that the Vietnamese switch lacks.
     */
    private static String getEnglishString(int id) {
        // Every case returns at once, so there is no fall-through. For English text to come from
        // this class, an id needs both a case here and an EN_ field with the matching suffix.
        switch (id) {
            //<editor-fold defaultstate="collapsed" desc="switch">
            case 3:
                return EN_3;
            case 4:
                return EN_4;
            case 5:
                return EN_5;
            case 6:
                return EN_6;
            case 7:
                return EN_7;
            case 8:
                return EN_8;
            case 9:
                return EN_9;
            case 10:
                return EN_10;
            case 11:
                return EN_11;
            case 13:
                return EN_13;
            case 14:
                return EN_14;
            case 15:
                return EN_15;
            case 16:
                return EN_16;
            case 17:
                return EN_17;
            case 18:
                return EN_18;
            case 19:
                return EN_19;
            case 20:
                return EN_20;
            case 21:
                return EN_21;
            case 22:
                return EN_22;
            case 23:
                return EN_23;
            case 24:
                return EN_24;
            case 25:
                return EN_25;
            case 26:
                return EN_26;
            case 27:
                return EN_27;
            case 29:
                return EN_29;
            case 30:
                return EN_30;
            case 31:
                return EN_31;
            case 32:
                return EN_32;
            case 33:
                return EN_33;
            case 34:
                return EN_34;
            case 35:
                return EN_35;
            case 36:
                return EN_36;
            case 37:
                return EN_37;
            case 38:
                return EN_38;
            case 39:
                return EN_39;
            case 40:
                return EN_40;
            case 41:
                return EN_41;
            case 42:
                return EN_42;
            case 43:
                return EN_43;
            case 44:
                return EN_44;
            case 45:
                return EN_45;
            case 46:
                return EN_46;
            case 48:
                return EN_48;
            case 49:
                return EN_49;
            case 50:
                return EN_50;
            case 51:
                return EN_51;
            case 52:
                return EN_52;
            case 53:
                return EN_53;
            case 54:
                return EN_54;
            case 55:
                return EN_55;
            case 56:
                return EN_56;
            case 57:
                return EN_57;
            case 58:
                return EN_58;
            case 59:
                return EN_59;
            case 60:
                return EN_60;
            case 61:
                return EN_61;
            // Ids 62, 63, 65 and 66 are absent here exactly as in the Vietnamese switch, so both
            // languages send them to their default lookups.
            case 64:
                return EN_64;
            case 67:
                return EN_67;
            case 68:
                return EN_68;
            case 70:
                return EN_70;
            case 71:
                return EN_71;
            case 73:
                return EN_73;
            case 74:
                return EN_74;
            case 75:
                return EN_75;
            case 77:
                return EN_77;
            case 79:
                return EN_79;
            case 80:
                return EN_80;
            case 85:
                return EN_85;
            case 86:
                return EN_86;
            case 87:
                return EN_87;
            case 88:
                return EN_88;
            case 89:
                return EN_89;
            case 90:
                return EN_90;
            case 91:
                return EN_91;
            case 92:
                return EN_92;
            case 93:
                return EN_93;
            case 94:
                return EN_94;
            case 95:
                return EN_95;
            case 96:
                return EN_96;
            case 97:
                return EN_97;
            case 98:
                return EN_98;
            case 99:
                return EN_99;
            case 100:
                return EN_100;
            case 101:
                return EN_101;
            case 102:
                return EN_102;
            case 103:
                return EN_103;
            case 104:
                return EN_104;
            case 105:
                return EN_105;
            case 106:
                return EN_106;
            case 107:
                return EN_107;
            case 108:
                return EN_108;
            case 109:
                return EN_109;
            case 110:
                return EN_110;
            case 111:
                return EN_111;
            case 112:
                return EN_112;
            case 113:
                return EN_113;
            case 114:
                return EN_114;
            case 115:
                return EN_115;
            case 116:
                return EN_116;
            case 117:
                return EN_117;
            case 118:
                return EN_118;
            case 119:
                return EN_119;
            case 120:
                return EN_120;
            case 121:
                return EN_121;
            case 125:
                return EN_125;
            case 126:
                return EN_126;
            case 127:
                return EN_127;
            case 128:
                return EN_128;
            case 135:
                return EN_135;
            case 136:
                return EN_136;
            case 137:
                return EN_137;
            case 138:
                return EN_138;
            case 139:
                return EN_139;
            case 140:
                return EN_140;
            case 141:
                return EN_141;
            case 142:
                return EN_142;
            case 143:
                return EN_143;
            case 144:
                return EN_144;
            case 145:
                return EN_145;
            case 146:
                return EN_146;
            case 148:
                return EN_148;
            case 149:
                return EN_149;
            case 150:
                return EN_150;
            case 151:
                return EN_151;
            case 152:
                return EN_152;
            case 153:
                return EN_153;
            case 155:
                return EN_155;
            case 156:
                return EN_156;
            case 157:
                return EN_157;
            case 158:
                return EN_158;
            case 159:
                return EN_159;
            case 160:
                return EN_160;
            case 161:
                return EN_161;
            case 162:
                return EN_162;
            case 163:
                return EN_163;
            case 165:
                return EN_165;
            case 166:
                return EN_166;
            case 167:
                return EN_167;
            case 168:
                return EN_168;
            case 169:
                return EN_169;
            case 171:
                return EN_171;
            case 172:
                return EN_172;
            case 173:
                return EN_173;
            // Ids 174 and 175 are missing in this switch too. Each id gap in the Vietnamese switch
            // has a matching gap here.
            case 176:
                return EN_176;
            case 177:
                return EN_177;
            case 178:
                return EN_178;
            case 179:
                return EN_179;
            case 180:
                return EN_180;
            case 181:
                return EN_181;
            case 182:
                return EN_182;
            case 183:
                return EN_183;
            case 184:
                return EN_184;
            case 185:
                return EN_185;
            case 186:
                return EN_186;
            case 187:
                return EN_187;
            case 188:
                return EN_188;
            case 189:
                return EN_189;
            case 190:
                return EN_190;
            case 191:
                return EN_191;
            case 192:
                return EN_192;
            case 193:
                return EN_193;
            case 194:
                return EN_194;
            case 195:
                return EN_195;
            case 196:
                return EN_196;
            case 197:
                return EN_197;
            case 198:
                return EN_198;
            case 199:
                return EN_199;
            case 200:
                return EN_200;
            case 201:
                return EN_201;
            case 202:
                return EN_202;
            case 203:
                return EN_203;
            case 204:
                return EN_204;
            case 205:
                return EN_205;
            case 206:
                return EN_206;
            case 207:
                return EN_207;
            case 208:
                return EN_208;
            case 209:
                return EN_209;
            case 210:
                return EN_210;
            case 211:
                return EN_211;
            case 212:
                return EN_212;
            case 213:
                return EN_213;
            case 214:
                return EN_214;
            case 215:
                return EN_215;
            case 216:
                return EN_216;
            case 217:
                return EN_217;
            case 218:
                return EN_218;
            case 220:
                return EN_220;
            case 221:
                return EN_221;
            case 222:
                return EN_222;
            case 223:
                return EN_223;
            case 224:
                return EN_224;
            case 225:
                return EN_225;
            case 226:
                return EN_226;
            case 227:
                return EN_227;
            case 228:
                return EN_228;
            case 229:
                return EN_229;
            case 230:
                return EN_230;
            case 231:
                return EN_231;
            case 232:
                return EN_232;
            case 234:
                return EN_234;
            case 235:
                return EN_235;
            case 236:
                return EN_236;
            case 238:
                return EN_238;
            case 239:
                return EN_239;
            case 240:
                return EN_240;
            case 241:
                return EN_241;
            case 242:
                return EN_242;
            case 243:
                return EN_243;
            case 244:
                return EN_244;
            case 245:
                return EN_245;
            case 246:
                return EN_246;
            case 247:
                return EN_247;
            case 248:
                return EN_248;
            case 249:
                return EN_249;
            case 250:
                return EN_250;
            case 251:
                return EN_251;
            case 252:
                return EN_252;
            case 253:
                return EN_253;
            case 254:
                return EN_254;
            case 255:
                return EN_255;
            case 256:
                return EN_256;
            case 257:
                return EN_257;
            case 258:
                return EN_258;
            case 259:
                return EN_259;
            case 260:
                return EN_260;
            case 261:
                return EN_261;
            case 262:
                return EN_262;
            case 263:
                return EN_263;
            case 264:
                return EN_264;
            case 265:
                return EN_265;
            case 266:
                return EN_266;
            case 268:
                return EN_268;
            case 269:
                return EN_269;
            case 270:
                return EN_270;
            case 271:
                return EN_271;
            case 272:
                return EN_272;
            case 273:
                return EN_273;
            case 274:
                return EN_274;
            case 275:
                return EN_275;
            case 276:
                return EN_276;
            case 277:
                return EN_277;
            case 278:
                return EN_278;
            case 279:
                return EN_279;
            case 281:
                return EN_281;
            case 282:
                return EN_282;
            case 283:
                return EN_283;
            case 284:
                return EN_284;
            case 285:
                return EN_285;
            case 286:
                return EN_286;
            case 287:
                return EN_287;
            case 288:
                return EN_288;
            case 289:
                return EN_289;
            case 290:
                return EN_290;
            case 291:
                return EN_291;
            case 292:
                return EN_292;
            case 293:
                return EN_293;
            case 295:
                return EN_295;
            case 297:
                return EN_297;
            case 298:
                return EN_298;
            case 299:
                return EN_299;
            case 300:
                return EN_300;
            case 301:
                return EN_301;
            case 303:
                return EN_303;
            case 304:
                return EN_304;
            case 305:
                return EN_305;
            case 306:
                return EN_306;
            case 307:
                return EN_307;
            case 308:
                return EN_308;
            case 309:
                return EN_309;
            case 310:
                return EN_310;
            case 311:
                return EN_311;
            case 312:
                return EN_312;
            case 313:
                return EN_313;
            case 314:
                return EN_314;
            case 315:
                return EN_315;
            case 316:
                return EN_316;
            case 317:
                return EN_317;
            case 318:
                return EN_318;
            case 319:
                return EN_319;
            case 320:
                return EN_320;
            case 321:
                return EN_321;
            case 322:
                return EN_322;
            case 323:
                return EN_323;
            case 324:
                return EN_324;
            case 325:
                return EN_325;
            case 326:
                return EN_326;
            case 327:
                return EN_327;
            case 328:
                return EN_328;
            case 329:
                return EN_329;
            case 330:
                return EN_330;
            case 334:
                return EN_334;
            case 335:
                return EN_335;
            case 336:
                return EN_336;
            case 337:
                return EN_337;
            case 340:
                return EN_340;
            case 341:
                return EN_341;
            case 342:
                return EN_342;
            case 343:
                return EN_343;
            case 344:
                return EN_344;
            case 346:
                return EN_346;
            case 347:
                return EN_347;
            case 348:
                return EN_348;
            case 349:
                return EN_349;
            case 350:
                return EN_350;
            case 351:
                return EN_351;
            case 352:
                return EN_352;
            case 353:
                return EN_353;
            case 354:
                return EN_354;
            case 356:
                return EN_356;
            case 357:
                return EN_357;
            case 360:
                return EN_360;
            case 362:
                return EN_362;
            case 364:
                return EN_364;
            case 365:
                return EN_365;
            case 366:
                return EN_366;
            case 367:
                return EN_367;
            case 368:
                return EN_368;
            case 369:
                return EN_369;
            case 370:
                return EN_370;
            case 371:
                return EN_371;
            case 372:
                return EN_372;
            case 373:
                return EN_373;
            case 374:
                return EN_374;
            case 375:
                return EN_375;
            case 376:
                return EN_376;
            case 378:
                return EN_378;
            case 382:
                return EN_382;
            case 383:
                return EN_383;
            case 384:
                return EN_384;
            case 385:
                return EN_385;
            case 386:
                return EN_386;
            case 387:
                return EN_387;
            case 388:
                return EN_388;
            case 389:
                return EN_389;
            case 390:
                return EN_390;
            case 391:
                return EN_391;
            case 392:
                return EN_392;
            case 393:
                return EN_393;
            case 395:
                return EN_395;
            case 396:
                return EN_396;
            case 397:
                return EN_397;
            case 398:
                return EN_398;
            case 399:
                return EN_399;
            case 400:
                return EN_400;
            case 401:
                return EN_401;
            case 402:
                return EN_402;
            case 403:
                return EN_403;
            case 404:
                return EN_404;
            case 405:
                return EN_405;
            case 406:
                return EN_406;
            case 407:
                return EN_407;
            case 408:
                return EN_408;
            case 409:
                return EN_409;
            case 410:
                return EN_410;
            case 411:
                return EN_411;
            case 412:
                return EN_412;
            case 413:
                return EN_413;
            case 414:
                return EN_414;
            case 415:
                return EN_415;
            case 416:
                return EN_416;
            case 417:
                return EN_417;
            case 418:
                return EN_418;
            case 419:
                return EN_419;
            case 420:
                return EN_420;
            case 421:
                return EN_421;
            case 422:
                return EN_422;
            case 423:
                return EN_423;
            case 424:
                return EN_424;
            case 425:
                return EN_425;
            case 426:
                return EN_426;
            case 427:
                return EN_427;
            case 428:
                return EN_428;
            case 429:
                return EN_429;
            case 430:
                return EN_430;
            case 431:
                return EN_431;
            case 432:
                return EN_432;
            case 433:
                return EN_433;
            case 434:
                return EN_434;
            case 435:
                return EN_435;
            case 436:
                return EN_436;
            case 437:
                return EN_437;
            case 438:
                return EN_438;
            // The step from 438 to 440 is the only single-id difference between this switch and
            // the Vietnamese one. The other differences are the two runs on either side of 538.
            case 440:
                return EN_440;
            case 441:
                return EN_441;
            case 442:
                return EN_442;
            case 443:
                return EN_443;
            case 444:
                return EN_444;
            case 445:
                return EN_445;
            case 446:
                return EN_446;
            case 447:
                return EN_447;
            case 448:
                return EN_448;
            case 449:
                return EN_449;
            case 450:
                return EN_450;
            case 451:
                return EN_451;
            case 452:
                return EN_452;
            case 453:
                return EN_453;
            case 454:
                return EN_454;
            case 455:
                return EN_455;
            case 456:
                return EN_456;
            case 457:
                return EN_457;
            case 458:
                return EN_458;
            case 459:
                return EN_459;
            case 460:
                return EN_460;
            case 461:
                return EN_461;
            case 462:
                return EN_462;
            case 463:
                return EN_463;
            case 464:
                return EN_464;
            case 465:
                return EN_465;
            case 466:
                return EN_466;
            case 467:
                return EN_467;
            case 468:
                return EN_468;
            case 469:
                return EN_469;
            case 470:
                return EN_470;
            case 471:
                return EN_471;
            case 472:
                return EN_472;
            case 473:
                return EN_473;
            case 474:
                return EN_474;
            case 475:
                return EN_475;
            case 476:
                return EN_476;
            case 477:
                return EN_477;
            case 478:
                return EN_478;
            case 479:
                return EN_479;
            case 480:
                return EN_480;
            case 481:
                return EN_481;
            case 482:
                return EN_482;
            case 483:
                return EN_483;
            case 484:
                return EN_484;
            case 485:
                return EN_485;
            case 486:
                return EN_486;
            // Ids 487 through 499 are skipped here as in the Vietnamese switch, so numbering
            // resumes at 500 in both.
            case 500:
                return EN_500;
            case 501:
                return EN_501;
            case 502:
                return EN_502;
            case 503:
                return EN_503;
            case 504:
                return EN_504;
            case 505:
                return EN_505;
            case 506:
                return EN_506;
            case 507:
                return EN_507;
            case 508:
                return EN_508;
            case 509:
                return EN_509;
            case 510:
                return EN_510;
            case 511:
                return EN_511;
            case 512:
                return EN_512;
            case 513:
                return EN_513;
            case 514:
                return EN_514;
            case 515:
                return EN_515;
            case 516:
                return EN_516;
            case 517:
                return EN_517;
            case 518:
                return EN_518;
            case 519:
                return EN_519;
            case 520:
                return EN_520;
            case 521:
                return EN_521;
            case 522:
                return EN_522;
            case 523:
                return EN_523;
            case 524:
                return EN_524;
            // Ids 525 through 537 are skipped just before this case, and 539 through 545 just
            // after it. So getString(538) in English mode returns EN_538, while getString(537) and
            // getString(540) fall through to getDefaultEnglishString.
            case 538:
                return EN_538;
            // From 546 to 557 the English cases line up again with the Vietnamese ones, and each
            // id here has an EN_ field below.
            case 546:
                return EN_546;
            case 547:
                return EN_547;
            case 548:
                return EN_548;
            case 549:
                return EN_549;
            case 550:
                return EN_550;
            case 551:
                return EN_551;
            case 552:
                return EN_552;
            case 553:
                return EN_553;
            case 554:
                return EN_554;
            case 555:
                return EN_555;
            case 556:
                return EN_556;
            case 557:
                return EN_557;
            //</editor-fold>
        }
        // Last resort in English mode: any id without a case above, including the ids only the
        // Vietnamese switch knows, goes to the inherited getDefaultEnglishString. Nothing here
        // falls back to the underscore constants, so a Vietnamese-only id never produces
        // Vietnamese text from this class while language is nonzero.
        return getDefaultEnglishString(id);
    }

    //<editor-fold defaultstate="collapsed" desc="string">
    private static final String _3 = "Thông tin";
    /**
     * Fields in this block are private static final String literals, which Java treats as constant
     * variables. Reading them from the switches above never depends on static initialisation
     * order, so placing them after the methods is harmless. Each name carries the id its case
     * returns, but the compiler does not tie the two together. Case 4 returning _5 would still
     * compile, so a case and its field must be kept paired by hand.
     */
    private static final String _4 = "Chấp nhận";
    private static final String _5 = "Tài khoản của bạn chưa được kích hoạt. Bạn có muốn kích hoạt ngay bây giờ không?";
    private static final String _6 = "Kết bạn";
    private static final String _7 = "Thêm bạn";
    private static final String _8 = "Đã thêm bạn";
    private static final String _9 = "Bạn vừa gửi tin. Xin chờ giây lát để có thể gửi thêm một tin nữa.";
    /**
     * Ends in a space after the ellipsis, so anything concatenated after it stays separated. The
     * value is returned exactly as written, since neither lookup trims or formats text.
     */
    private static final String _10 = "Đang thêm... ";
    private static final String _11 = "Địa chỉ";

    /**
     * The four-character minimum is stated only in the text. This class checks no length, so the
     * number and any rule it describes can drift apart unless both are edited together, along with
     * EN_13.
     */
    private static final String _13 = "Bạn phải nhập ít nhất 4 ký tự";
    private static final String _14 = "Số tiền:";

    private static final String _15 = "Trả lời";
    private static final String _16 = "Bạn có muốn từ chối tất cả các lời mời tiếp theo không?";

    private static final String _17 = "Tự tìm bàn chơi";

    /**
     * _18, _44, _202, _241, _429, _484 and _514 hold the same text as their EN_ counterparts.
     * Those ids therefore render identically whichever language is active, and an edit to one copy
     * alone would make the two languages diverge.
     */
    private static final String _18 = "Avatar";
    private static final String _19 = "Quay lại";
    private static final String _20 = "Bài Cào";
    /**
     * Ends in a space so that text appended right after it stays separated. _410 holds identical
     * text under another id. Callers pick between them by id alone, and editing one leaves the
     * other as it was.
     */
    private static final String _21 = "Bạn chỉ có ";
    private static final String _22 = "Bàn ";
    private static final String _23 = "Bạn không thể sẵn sàng do ván còn đang chơi";
    private static final String _24 = "Bạn không phá phỏm. Đổi phỏm nếu có!";
    private static final String _25 = "Game cần mở trình duyệt web. Hãy thoát game nếu như không thấy hiển thị trang web.";
    private static final String _26 = "Mua";
    private static final String _27 = "Đã mua thành công Avatar";

    /**
     * Begins with a space, so any text concatenated in front of it stays separated. _27 just above
     * carries no such space, so the two are not interchangeable when joined to other text.
     */
    private static final String _29 = " Mua thành công!";
    private static final String _30 = "Gọi CSKH";
    private static final String _31 = "Thôi";
    private static final String _32 = "Bạn không thể nhận lời mời. Hãy tải phiên bản đầy đủ mới nhất.";
    private static final String _33 = "Không thể vào bàn này";
    private static final String _34 = "Không thể đánh";
    private static final String _35 = "Không thể gởi tin nhắn đăng ký. Xin kiểm tra tiền và thử khởi động lại game.";
    private static final String _36 = "Bạn không thể sẵn sàng do bàn đang chơi.";
    private static final String _37 = "Bạn chỉ được đánh một lá.";
    private static final String _38 = "Carô";
    private static final String _39 = "Đổi";
    private static final String _40 = "Đổi mật khẩu thành công";
    private static final String _41 = "Đổi Mật Khẩu";

    private static final String _42 = "Đang gửi thông tin nạp tiền...";
    private static final String _43 = "Nạp tiền thành công!";
    private static final String _44 = "Chat";
    private static final String _45 = "Tắt chat";
    private static final String _46 = "Bật chat";

    private static final String _48 = "Chiếu tướng";
    private static final String _49 = "Xóa dữ liệu";
    private static final String _50 = "Đóng";
    private static final String _51 = "Góp ý";
    private static final String _52 = "Xong";
    private static final String _53 = "Cài đặt phím";
    private static final String _54 = "Không thể kết nối tới máy chủ, vui lòng chọn máy chủ khác hoặc cập nhật danh sách máy chủ.";
    private static final String _55 = "Đang kết nối...";
    /**
     * Begins with a space, as EN_56 does. In both languages, text concatenated before this value
     * therefore keeps a gap.
     */
    private static final String _56 = " không đổi";
    private static final String _57 = "Tiếp tục";
    private static final String _58 = "Cờ Tướng";
    private static final String _59 = "Cờ Vua";
    /**
     * Ends in a colon and a space, so a value appended after it is set off from the label. EN_60
     * ends the same way.
     */
    private static final String _60 = "Cược: ";
    private static final String _61 = "Kích thước hiện tại: ";

    private static final String _64 = "Ngày";
    private static final String _67 = "Xóa";
    private static final String _68 = "Xóa hết";

    private static final String _70 = "Xóa bạn";
    private static final String _71 = "Xóa bạn thành công.";

    private static final String _73 = "Đang xóa...";
    private static final String _74 = "Không thể xóa người này.";
    private static final String _75 = "Từ chối";

    private static final String _77 = "Vật phẩm của tôi";
    private static final String _79 = "Chi tiết";
    private static final String _80 = "Nhà phát triển";

    private static final String _85 = "Xuống";
    private static final String _86 = "Xuống Nhanh";
    private static final String _87 = "Tải";
    private static final String _88 = "Bạn có chắc muốn thoát? Nếu đang chơi bạn sẽ bị xử thua.";
    private static final String _89 = "Bạn có muốn thoát?";
    private static final String _90 = "Bạn có chắc muốn bỏ lượt?";
    private static final String _91 = "Hòa: ";
    private static final String _92 = "Bốc bài";

    private static final String _93 = ": Hòa";
    private static final String _94 = "Ăn";
    private static final String _95 = "Ăn bài";
    private static final String _96 = "Sửa";
    private static final String _97 = "Cảm xúc";
    private static final String _98 = "Trống";
    private static final String _99 = "Kết thúc";
    private static final String _100 = "Đối thủ đánh trước.";
    private static final String _101 = "Tiếng Anh";
    private static final String _102 = "Vui lòng nhập Nick ID muốn đăng ký vào ô trên.";
    private static final String _103 = "Bạn phải nhập mật khẩu";
    private static final String _104 = "Nạp tiền thất bại";
    /**
     * Ends in a space, so text joined after it stays apart. The English counterpart EN_105 has no
     * trailing space, so the same concatenation can look different in each language.
     */
    private static final String _105 = "Lỗi ";

    private static final String _106 = "Lỗi! Chú ý : Phiên bản này chỉ dành riêng cho mạng Viettel.";
    private static final String _107 = "Đăng ký thất bại";
    private static final String _108 = "Sự kiện";
    private static final String _109 = "Thoát";
    private static final String _110 = "Kb, bạn có muốn thoát khỏi ứng dụng không?";
    private static final String _111 = "Rời bàn";
    private static final String _112 = "Thoát ngang";
    private static final String _113 = "Kinh nghiệm";
    private static final String _114 = "Đánh";
    private static final String _115 = "Đánh bài";
    /**
     * _116 and _117 both begin with a space, so a name concatenated in front of either stays
     * separated. _117 also ends in a full stop, while _116 does not.
     */
    private static final String _116 = " đánh trước";
    private static final String _117 = " đi trước.";

    private static final String _118 = "Bạn phải đánh quân 2 trước!";
    private static final String _119 = "ĐT";
    private static final String _120 = "Tới trắng";
    private static final String _121 = "Quên mật khẩu";

    private static final String _125 = "Bạn bè";
    private static final String _126 = "Không thể thêm người này vì đã có sẵn.";
    private static final String _127 = "Danh sách bạn bè";
    private static final String _128 = "Họ tên";

    private static final String _135 = "Trò chơi";
    private static final String _136 = "Ván hòa.";
    private static final String _137 = "đã được người khác sử dụng. Xin chọn tên khác.";

    private static final String _138 = "Trò chơi sử dụng:";
    private static final String _139 = "Nhập thông tin thẻ:";
    private static final String _140 = "Giới";
    private static final String _141 = "Nhận";
    private static final String _142 = "Bạn phải sử dụng số điện thoại đăng ký nick này để lấy mật khẩu.";
    private static final String _143 = "Lấy danh sách bàn..";
    private static final String _144 = "Lấy danh sách..";
    private static final String _145 = "Lấy danh sách phòng..";

    private static final String _146 = "Tên muốn lấy mật khẩu, không được rỗng";

    private static final String _148 = "Chiêu đãi";
    private static final String _149 = "Giới thiệu";
    private static final String _150 = "Bỏ cuộc: ";
    /**
     * Ends in a space, like several short fragments in this block, so whatever is concatenated
     * after it stays apart from the word.
     */
    private static final String _151 = "Về ";
    private static final String _152 = "Góp ý với admin";
    private static final String _153 = "Đến bàn số..";

    private static final String _155 = "Hạ Phỏm";
    private static final String _156 = "Bạn có tin nhắn từ ";
    private static final String _157 = "Hỗ trợ";
    private static final String _158 = "Heo";
    private static final String _159 = "Rút";
    private static final String _160 = "Số CMND";
    private static final String _161 = "Bạn phải có 1 mã số để nạp.";
    private static final String _162 = "Bạn phải có thẻ cào có 2 mã số để nạp.";
    private static final String _163 = "Nếu đánh lá này bạn sẽ phá phỏm";

    private static final String _165 = "Mật khẩu (nếu có):";
    private static final String _166 = "Thông tin";
    /**
     * The \n escapes split the numbered steps into separate lines wherever the text is drawn by
     * code that honours line feeds. EN_167 carries the same steps on a single line.
     */
    private static final String _167 = "Cách đăng ký tài khoản chơi iWin Online:\n1.Chọn Menu > Đăng ký.\n2.Nhập tên tài khoản muốn đăng ký vào ô Tên. \n3.Nhập mật khẩu đăng ký vào ô Mật khẩu.\n4.Nhập lại mật khẩu đăng ký vào ô Nhập lại mật khẩu.";
    private static final String _168 = "Mời";
    private static final String _169 = "Mời bạn chơi";

    private static final String _171 = "Vào";
    private static final String _172 = "Vào bàn...";

    private static final String _173 = "Vào bàn với mật khẩu..";

    private static final String _176 = "Đuổi..";
    private static final String _177 = "Bạn không đủ tiền cược.";
    private static final String _178 = "Ngôn ngữ";
    private static final String _179 = "Không để quân heo cuối cùng!";
    private static final String _180 = "Đổi phỏm";
    private static final String _181 = "Sang Trái";
    /**
     * _182 and _289 are single symbols identical to EN_182 and EN_289, so these two ids look the
     * same in both modes.
     */
    private static final String _182 = "<";
    /**
     * A single literal with embedded \n breaks before each numbered paragraph. It is the longest
     * value in the Vietnamese block and is a compile-time constant, so no concatenation happens at
     * runtime.
     */
    private static final String _183 = "Vui lòng đọc kỹ các quy định dưới đây vì được áp dụng cho việc bạn sử dụng iWin Online. \n1. Thông tin cá nhân: Thông tin cá nhân của bạn sẽ không bị tiết lộ cho bất kỳ dịch vụ nào khác. \n2. Đồng ý sử dụng: Bạn đồng ý đăng ký vào iWin Online tức là bạn đồng ý sử dụng và tuân thủ các điều lệ do iWin Online đưa ra. Bạn đồng ý quy đổi điểm( được gọi là win ) là đơn vị để chơi trong iWin Online là 1 chiều và không quy đổi ngược lại.\n3. Từ chối đảm bảo: Chúng tôi không đảm bảo dịch vụ không bị gián đoạn, không có lỗi, chính xác, ổn định với tất cả các yếu tố rủi ro của nó và không thuộc trách nhiệm của chúng tôi. Chúng tôi không đảm bảo mất mát tài khoản, mật khẩu của bạn nếu bạn không tự bảo mật thông tin đăng nhập của mình.";
    private static final String _184 = "Quy định";
    private static final String _185 = "Cấp độ: ";
    private static final String _186 = "Lấy danh sách bạn bè..";
    private static final String _187 = "Tỉnh/TP";
    private static final String _188 = "Đang tải";
    private static final String _189 = "Nạp";
    private static final String _190 = "Phòng Chờ ";
    private static final String _191 = "Đang đăng nhập...";
    private static final String _192 = "Đăng nhập";
    private static final String _193 = "Thua: ";
    private static final String _194 = ": Thua";
    private static final String _195 = "Bạn bị mất kết nối. Bạn có muốn kết nối lại không?";
    private static final String _196 = "Cấp ";
    private static final String _197 = "Menu";
    private static final String _198 = "Tin nhắn";
    private static final String _199 = "Nâng 2 lá để ăn.";
    private static final String _200 = "Tiền";
    /**
     * The factor of five is literal text. Nothing in this class computes or checks it, so the
     * message, EN_201, and any rule it describes must be kept in step by hand.
     */
    private static final String _201 = "Win của bạn phải gấp 5 lần cược.";
    private static final String _202 = "$";
    private static final String _203 = "Game khác";
    private static final String _204 = "Bạn phải đánh đôi heo!";
    private static final String _205 = "Nam";
    /**
     * The amount 1000 exists only as text, here and in EN_206. Neither copy is read as a number
     * anywhere in this class.
     */
    private static final String _206 = "Bạn cần có ít nhất 1000 đồng trong tài khoản chính để lấy mật khẩu.";
    private static final String _207 = "Trang tiếp";
    /**
     * Ends in a space, as EN_208 does, so a name appended after it stays separated in both
     * languages.
     */
    private static final String _208 = "Đến lượt ";
    /**
     * _209 and _210 hold identical text, yet EN_209 and EN_210 differ. The two ids look the same
     * in Vietnamese mode and different in English mode, so a caller cannot swap them without
     * changing the English output.
     */
    private static final String _209 = "Tên:";
    private static final String _210 = "Tên:";
    private static final String _211 = "Chuyển cho:";
    private static final String _212 = "Không";
    private static final String _213 = "Bạn không có vật phẩm nào.";
    private static final String _214 = "Bàn số";
    private static final String _215 = "Bạn không được ăn. Đổi phỏm nếu có!";
    private static final String _216 = "Chưa nhập";
    private static final String _217 = "Không biết";
    private static final String _218 = "Không s.sàng";

    private static final String _220 = "Tài khoản điện thoại không đủ tiền.";
    private static final String _221 = "Chưa nhập số điện thoại!";
    private static final String _222 = "Không tìm thấy nick bạn vừa nhập";
    private static final String _223 = "Thông báo";
    private static final String _224 = "Chưa đăng nhập";
    private static final String _225 = "(không có tin đến)";
    private static final String _226 = "Mật khẩu bạn vừa nhập không trùng khớp.";
    private static final String _227 = "Không phải là phỏm.";
    private static final String _228 = "Đối thủ chưa sẵn sàng!";
    private static final String _229 = "Đánh ô không hợp lệ!";
    private static final String _230 = "Không cùng loại hoặc nhỏ hơn bài đang trên bàn.";
    private static final String _231 = "Không đúng phỏm.";
    private static final String _232 = "Không thể gửi";

    private static final String _234 = "Nếu chưa có tên,";
    private static final String _235 = "Nếu chưa có tên, xin đăng ký";
    private static final String _236 = "Không thể xem thông tin";

    private static final String _238 = "Không sử dụng";
    private static final String _239 = "Nữ";
    private static final String _240 = "Số tiền cược";
    private static final String _241 = "OK";
    private static final String _242 = "Đối thủ không đồng ý";
    private static final String _243 = "Thông tin";
    private static final String _244 = "Đối thủ thoát ngang. Bạn giành chiến thắng.";
    private static final String _245 = "Đối thủ muốn xin hòa. bạn đồng ý hòa không?";
    private static final String _246 = "Cài đặt";
    private static final String _247 = "vào mục Chat/Bạn Bè,";
    private static final String _248 = "Hoặc soạn tin nhắn ";
    private static final String _249 = "Chức năng khác";
    private static final String _250 = "M.Kh:";
    private static final String _251 = "Mật khẩu không thể để trống, vui lòng nhập lại";
    private static final String _252 = "Thành công, xin vui lòng chờ hệ thống gởi tin nhắn mật khẩu mới cho bạn";
    private static final String _253 = "Xin chờ...";
    private static final String _254 = "Phỏm";
    private static final String _255 = "Số điện thoại này có phải là số dùng để đăng ký nick không?";
    private static final String _256 = "3 người";
    private static final String _257 = "4 người";
    private static final String _258 = "Xin hòa";
    private static final String _259 = "Xin thua";
    private static final String _260 = "Để gửi tin đi, xin";
    private static final String _261 = "xin đăng ký.";

    /**
     * Same text as _253, and the English pair EN_253 and EN_262 also match each other. Either id
     * produces the same output in both languages.
     */
    private static final String _262 = "Xin chờ...";
    private static final String _263 = "Trang trước";
    private static final String _264 = "Giá";
    private static final String _265 = "Thông tin cá nhân";
    private static final String _266 = "Tên chương trình";

    private static final String _268 = "Mật khẩu:";
    private static final String _269 = "Nhiệm vụ";
    private static final String _270 = "Xếp hạng";
    private static final String _271 = "Sẵn sàng";
    private static final String _272 = " đã sẵn sàng.";
    private static final String _273 = "Đang sẵn sàng...";
    private static final String _274 = "Nạp win";
    private static final String _275 = "Kết nối lại";
    private static final String _276 = "Đăng ký";
    private static final String _277 = "Đang đăng ký...";

    private static final String _278 = "Đã gửi thông tin đăng ký thành công. Xin thoát game và chờ giây lát.";

    private static final String _279 = "Còn lại";

    private static final String _281 = "Xóa bộ nhớ tạm thành công.";
    private static final String _282 = "Tên không được rỗng.";
    private static final String _283 = "Mật khẩu không được rỗng.";
    /**
     * _284 and _285 carry identical text, while EN_284 and EN_285 differ, the second mentioning a
     * new password. As with 209 and 210, these two ids can be told apart only in English mode.
     */
    private static final String _284 = "Nhập lại";
    private static final String _285 = "Nhập lại";

    private static final String _286 = "Thưởng";
    private static final String _287 = "Top đại gia";
    private static final String _288 = "Sang Phải";
    private static final String _289 = ">";
    private static final String _290 = "Phòng ";
    private static final String _291 = "Phòng bình dân";
    private static final String _292 = "Phòng đại gia";
    private static final String _293 = "Phòng VIP";

    private static final String _295 = "Dòng: ";

    private static final String _297 = "Sắp bài xong";
    private static final String _298 = "Lưu";
    private static final String _299 = "Đang tìm người bạn này...";
    private static final String _300 = "Chọn";
    private static final String _301 = "Chọn nhanh";

    private static final String _303 = "Nâng 2 lá bài để ăn.";

    private static final String _304 = "Chọn khu vực";
    private static final String _305 = "Bản thân";
    private static final String _306 = "Gửi bài";
    private static final String _307 = "Đang gửi tin nạp tiền..";
    private static final String _308 = "Đang gửi tin nhắn...";
    private static final String _309 = "Nhắn tin";
    private static final String _310 = "Không thể gởi tin nhắn nạp tiền. Xin kiểm tra tiền và thử khởi động lại game.";
    /**
     * The limit of three top-ups in five minutes is stated only in this text and in EN_311. This
     * class counts nothing and enforces no limit.
     */
    private static final String _311 = "Đã nạp tiền xong. Xin chờ tin nhắn xác nhận. Lưu ý bạn chỉ nạp được 3 lần trong 5 phút.";
    /**
     * Ends in a space, whereas EN_312 has a space on both sides. Text joined before the value is
     * therefore separated in English mode but not in Vietnamese.
     */
    private static final String _312 = "Gửi tới ";
    private static final String _313 = "Gửi";
    private static final String _314 = "Tặng";
    private static final String _315 = "Đã gửi tin nhắn";
    private static final String _316 = "Máy chủ";
    private static final String _317 = "Xét bài";
    private static final String _318 = "Đặt cược";
    private static final String _319 = "Xét hết";
    private static final String _320 = "Nhanh";
    private static final String _321 = "Đặt thời gian";
    /**
     * Begins with a full stop and a space, so it is shaped to follow a preceding value. EN_322
     * begins the same way.
     */
    private static final String _322 = ". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.";
    /**
     * Duplicates _318, and EN_323 duplicates EN_318, so 318 and 323 give the same text in both
     * languages.
     */
    private static final String _323 = "Đặt cược";
    private static final String _324 = "Bình thường";
    private static final String _325 = "Đặt số người";
    private static final String _326 = "Đặt mật khẩu";
    private static final String _327 = "Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu";

    private static final String _328 = "Chậm";
    private static final String _329 = "Cấu hình";
    private static final String _330 = "Cửa hàng";

    private static final String _334 = "Đăng xuất";
    private static final String _335 = "Bỏ lượt";
    private static final String _336 = "Số khác.";
    private static final String _337 = "Solo 2 người";

    private static final String _340 = "Gõ lại";
    private static final String _341 = "Bỏ";
    /**
     * Same text as _31, but EN_342 and EN_31 differ, so ids 31 and 342 diverge only in English
     * mode.
     */
    private static final String _342 = "Thôi";
    private static final String _343 = "Bắt đầu";
    private static final String _344 = "Đang bắt đầu";

    private static final String _346 = "Nhớ thông tin";
    private static final String _347 = "Top cao thủ";
    private static final String _348 = "Thành công!";
    private static final String _349 = "Không hỗ trợ phương thức này.";
    private static final String _350 = "Giới thiệu bạn";
    private static final String _351 = "Xếp gạch";
    private static final String _352 = "Cảm ơn bạn đã góp ý!";
    private static final String _353 = "Nước này không đi được";
    private static final String _354 = "Ba lá";

    private static final String _356 = "TLMB";
    private static final String _357 = "TLMN";

    private static final String _360 = "Nhập tên bạn muốn thêm:";
    private static final String _362 = "Không thể thêm vì bạn đã có quá nhiều bạn.";

    private static final String _364 = "Tặng win";
    private static final String _365 = "Tài sản";
    private static final String _366 = "Thành tích";
    private static final String _367 = "Quay Trái";
    private static final String _368 = "Quay Phải";
    private static final String _369 = "Lật";
    private static final String _370 = "Lật Hết";
    private static final String _371 = "Nhập mật khẩu mới: ";
    private static final String _372 = "Nhập mật khẩu hiện tại: ";
    private static final String _373 = "Mật khẩu nhập không đúng, vui lòng nhập lại";

    private static final String _374 = "Cập nhật";
    private static final String _375 = "Cập nhật danh sách";
    private static final String _376 = "Không thể cập nhật máy chủ. Vui lòng thử lại.";

    private static final String _378 = "Dùng";

    private static final String _382 = "Phiên bản";
    private static final String _383 = "Rung";
    /**
     * EN_384 holds this same Vietnamese text, so id 384 shows this label in both modes. Id 101 is
     * the other language name, and its two values differ.
     */
    private static final String _384 = "Tiếng Việt";

    private static final String _385 = "Xem";
    private static final String _386 = "Thông tin bản thân";
    private static final String _387 = "Xem thành tích";
    private static final String _388 = "Vật phẩm";
    private static final String _389 = "Vật phẩm sự kiện";

    private static final String _390 = "Đang rời bàn...";
    private static final String _391 = "Phòng chờ";
    private static final String _392 = "Chờ đến lượt.";
    private static final String _393 = "Bạn không đủ tiền. Bạn có muốn nạp win?";

    /**
     * Lower-case, while _540 holds a capitalised form; _274 and _479 likewise differ only in that
     * letter's case. These ids are not interchangeable where exact casing matters to the caller.
     */
    private static final String _395 = "win";
    private static final String _396 = "Thắng: ";
    private static final String _397 = ":Thắng";
    private static final String _398 = "Xì Dách";
    private static final String _399 = "Năm sinh";
    private static final String _400 = "Có";
    private static final String _401 = "Được";
    private static final String _402 = "Được tặng";
    private static final String _403 = "Bạn chưa chọn bài.";
    private static final String _404 = "Bạn bị kick bởi chủ bàn";
    private static final String _405 = "Bạn mua:";
    private static final String _406 = "Bạn không đủ tiền mua ";
    private static final String _407 = "Bạn không thể sẵn sàng do không đủ tiền cược";
    private static final String _408 = "Bạn không thể bắt đầu do không đủ tiền cược.";
    private static final String _409 = "Bạn đánh trước.";
    private static final String _410 = "Bạn chỉ có ";
    private static final String _411 = "Bạn đang có ";
    private static final String _412 = "Bạn đã thua";
    private static final String _413 = "Bạn thua do hết giờ mà không đánh";
    private static final String _414 = "Bạn bắt buộc phải đánh bài chứa con 3 bích.";

    private static final String _415 = "Bạn sẽ thanh toán?";
    private static final String _416 = "Bạn đang có";
    private static final String _417 = "Bạn có chắc muốn mua ";
    private static final String _418 = "Bạn chỉ có";
    private static final String _419 = "Bạn không đủ tiền mua món này.";
    private static final String _420 = "Bạn muốn sử dụng món này?";
    private static final String _421 = "Bạn chọn quá nhiều bài.";
    private static final String _422 = "Bạn đang nghĩ gì?";
    private static final String _423 = "Bạn đã dùng ";
    private static final String _424 = "Bạn đã thắng";
    private static final String _425 = "Bạn thắng do đối phương hết giờ mà không đánh.";
    private static final String _426 = "Bạn chưa đặt tiền cược.";

    /**
     * Identical to EN_427, so id 427 renders the same symbols in either mode.
     */
    private static final String _427 = "+/-";
    private static final String _428 = "danh sách bạn bè";

    private static final String _429 = "Shop Avatar";
    private static final String _430 = "Đi lại";
    private static final String _431 = "Tủ đồ";
    private static final String _432 = "Chụp hình";
    private static final String _433 = "Avatar của tôi";
    private static final String _434 = "Cửa hàng Avatar";
    private static final String _435 = "Tự sướng";

    private static final String _436 = "Cả bàn";
    private static final String _437 = "Đối thủ không chấp nhận bạn đi lại.";
    private static final String _438 = "Đối thủ xin đi lại, bạn đồng ý không?";
    /**
     * Has no EN_ counterpart. The leading space suits it to follow other text, and in English mode
     * id 439 is answered by the default lookup.
     */
    private static final String _439 = " này";
    private static final String _440 = " muốn kết bạn với bạn?";
    private static final String _441 = "Thông tin bàn";

    private static final String _442 = " ngày";
    private static final String _443 = "Ava Nam";
    private static final String _444 = "Ava Nữ";
    private static final String _445 = "Ava Độc";
    private static final String _446 = " rút bài trước";
    private static final String _447 = "Tự tìm bàn";
    private static final String _448 = "Vào game";
    private static final String _449 = "Đến bàn số";
    private static final String _450 = "Cao thủ";
    private static final String _451 = "Đại gia";
    private static final String _452 = "Số phòng";
    private static final String _453 = "Số bàn";
    private static final String _454 = "Thời gian xổ còn:";
    private static final String _455 = "giây";
    private static final String _456 = "Số đã mua";
    private static final String _457 = "Số đã xổ";
    /**
     * The range 00 - 99 and the figures in parentheses are literal text, echoed with different
     * spacing in EN_458. No value here is parsed or checked.
     */
    private static final String _458 = "Mua số 00 - 99 (1 thắng 90)";
    private static final String _459 = "Mua số";
    /**
     * The 500 minimum appears only as text, here and in EN_460. This class enforces nothing about
     * amounts.
     */
    private static final String _460 = "Bạn không thể mua nhỏ hơn 500 win";
    private static final String _461 = "Mới xổ";
    private static final String _462 = "Kết quả";
    private static final String _463 = "Xem chi tiết";
    private static final String _464 = "Số win mua (1 thắng 90)";
    private static final String _465 = "Bạn không đủ win";
    private static final String _466 = "Số Win mua:";
    private static final String _467 = "Kết quả xổ: ";
    private static final String _468 = " Bạn có muốn mua tiếp không?";
    private static final String _469 = "Số ";
    private static final String _470 = "Thời gian";
    private static final String _471 = "STT";
    private static final String _472 = "Mua Lotto";
    private static final String _473 = "Số Win đổi($)";
    private static final String _474 = "Bạn có: ";
    private static final String _475 = "Tỉ lệ: ";
    private static final String _476 = "Đổi Win sang ";
    private static final String _477 = "Hệ thống game goWin";
    private static final String _478 = "Phiên bản";
    private static final String _479 = "Nạp Win";
    private static final String _480 = "Danh bạ";
    private static final String _481 = "Nhập tin nhắn";
    private static final String _482 = "Số điện thoại";
    private static final String _483 = "Quảng cáo";
    private static final String _484 = "Admin";
    private static final String _485 = "Người lạ";
    private static final String _486 = "Hướng dẫn";

    private static final String _500 = "Đổi mật khẩu thành công.";
    private static final String _501 = "Đổi mật khẩu không thành công.";
    private static final String _502 = "Không hỗ trợ chụp hình từ thiết bị này.";
    private static final String _503 = "Có lỗi khi mở máy hình. Vui lòng kiểm tra máy ảnh đã được mở nắp đậy chưa.";
    private static final String _504 = "Không thể truy cập máy chụp hình";
    private static final String _505 = "Không có vật phẩm trưng bày";
    private static final String _506 = "Vật phẩm sở hữu";
    /**
     * The day, month and year bounds exist only in this literal, and no date is validated here.
     * EN_507 states no bounds, so changing the numbers means editing this text alone.
     */
    private static final String _507 = "Ngày sinh phải nhỏ hơn 31, tháng phải nhỏ hơn 12, năm sinh phải lớn hơn 1960 và nhỏ hơn 2012.";
    private static final String _508 = "Giờ chơi";
    private static final String _509 = "Đang tải hình lên máy chủ.";
    private static final String _510 = "Đã tải hình thành công.";
    private static final String _511 = "Lấy từ điện thoại";
    private static final String _512 = "Điện thoại chỉ hỗ trợ định dạng png và jpg.";
    /**
     * The 100kb size, like the two formats named in _512, is text only. No file is inspected by
     * this class.
     */
    private static final String _513 = "Điện thoại chỉ hỗ trợ file hình dưới 100kb.";
    private static final String _514 = "File browser";
    private static final String _515 = "Mở";
    private static final String _516 = "Làm avatar";
    private static final String _517 = "Xem hình";
    private static final String _518 = "Hiện nay bàn không có người chơi.";
    private static final String _519 = "Số người chơi";
    private static final String _520 = "Bạn đã đổi avatar thành công.";
    private static final String _521 = "Hạn dùng";
    private static final String _522 = "Bạn đã xóa avatar thành công.";
    private static final String _523 = "Hiện nay bạn không có avatar nào.";
    private static final String _524 = "Bạn đang sử dụng avatar này.";
    /**
     * Fields _525 to _537 and _539 to _545 have no EN_ counterparts and no English cases, so
     * getString returns them only while language is 0.
     */
    private static final String _525 = "Bảng xếp hạng";
    private static final String _526 = "Quản lý";
    private static final String _527 = "Thông tin mua";
    private static final String _528 = "Trận đấu";
    private static final String _529 = "Lịch thi đấu";
    private static final String _530 = "Chọn đội";
    /**
     * The sequence *b is part of the literal and comes back unchanged from getString, so any
     * replacement of it must happen after the lookup. _536, _541, _542 and _545 carry the same
     * sequence.
     */
    private static final String _531 = "Nhập *b";
    private static final String _532 = "Đã mua";
    private static final String _533 = "Tỉ lệ";
    private static final String _534 = "Đội mua";
    private static final String _535 = "Banh";
    private static final String _536 = "Bạn vui lòng nhập số *b.";
    private static final String _537 = "Hủy mua";

    /**
     * Same text as _178, and EN_538 matches EN_178, so ids 178 and 538 give the same output in
     * both languages.
     */
    private static final String _538 = "Ngôn ngữ";
    private static final String _539 = "Đẳng cấp";
    private static final String _540 = "Win";
    private static final String _541 = "Số *b thắng";
    private static final String _542 = "Số *b thua";
    private static final String _543 = "Số trận thắng";
    private static final String _544 = "Số trận thua";
    private static final String _545 = "*b mua";

    /**
     * 546 and 547 form a pair, and the English switch has cases for both, returning EN_546 and
     * EN_547.
     */
    private static final String _546 = "Bật";
    private static final String _547 = "Tắt";

    private static final String _548 = "Bạn có muốn gửi tin nhắn không ?";
    private static final String _549 = "Bạn chưa mua số nào !";
    private static final String _550 = "Phóng to";
    private static final String _551 = "Thu nhỏ";
    private static final String _552 = "Số mới xổ";
    private static final String _553 = "Chạm màn hình để tiếp tuc";
    private static final String _554 = "Xì tố";
    private static final String _555 = "Hết thời gian chờ bạn bị kick khỏi bàn";
    private static final String _556 = "Tìm kiếm";
    /**
     * Highest id in the Vietnamese block. Ids above it have neither a case nor a field.
     */
    private static final String _557 = "Nhập tên";

    /**
     * The EN_ block follows the same numbering as the underscore block but not its full set: it
     * has no fields for 439, 525 to 537 or 539 to 545. An EN_ field is returned only through its
     * matching case in getEnglishString, so a new field added without a case would never be seen.
     */
    private static final String EN_3 = "About";
    private static final String EN_4 = "Accept";
    private static final String EN_5 = "Your account has not been activated . Do you want to activate now?";
    private static final String EN_6 = "Add";
    private static final String EN_7 = "Add friend ";
    private static final String EN_8 = "Friend Added";
    private static final String EN_9 = "Please wait a moment to send a message anymore.";
    private static final String EN_10 = "Friend adding...";
    private static final String EN_11 = "Address";
    private static final String EN_13 = "Minimum of 4 characters in length.";
    private static final String EN_14 = "Amount:";
    private static final String EN_15 = "Answer";
    private static final String EN_16 = "Would you like to reject automatically all next invitation?";
    private static final String EN_17 = "Auto join";
    private static final String EN_18 = "Avatar";
    private static final String EN_19 = "Back";
    private static final String EN_20 = "Bai Cao";
    private static final String EN_21 = "You only have";
    private static final String EN_22 = "Board";
    private static final String EN_23 = "Players are still playing game";
    private static final String EN_24 = "Cannot move this card!";
    private static final String EN_25 = "Game needs to open a web browser. Exit the game if it is not automatically display.";
    private static final String EN_26 = "Buy";
    private static final String EN_27 = "Buy avatar successfully";
    private static final String EN_29 = "Buy success!";
    private static final String EN_30 = "Contact us";
    private static final String EN_31 = "Cancel";
    private static final String EN_32 = "You can not accept the invitation. Please download the latest full version.";
    private static final String EN_33 = "You cannot join this board.";
    private static final String EN_34 = "Cannot move";
    private static final String EN_35 = "Cannot send registration message.Please check your money and try to restart the game.";
    private static final String EN_36 = "You cannot ready.";
    private static final String EN_37 = "You can only give one card.";
    private static final String EN_38 = "Caro";
    private static final String EN_39 = "Change";
    private static final String EN_40 = "Change pass successfully.";
    private static final String EN_41 = "Change password";
    private static final String EN_42 = "Sending topup message...";
    private static final String EN_43 = "Top-up successfully!";
    private static final String EN_44 = "Chat";
    private static final String EN_45 = "Chat Off";
    private static final String EN_46 = "Chat On";
    private static final String EN_48 = "Checkmate!";
    private static final String EN_49 = "Clear data";
    private static final String EN_50 = "Close";
    private static final String EN_51 = "Comment";
    private static final String EN_52 = "Complete";
    private static final String EN_53 = "Config Key";
    private static final String EN_54 = "Can't connect to server, please select another server or update the servers list.";
    private static final String EN_55 = "Connecting...";
    /**
     * Starts with a space like _56, so in both languages text concatenated before this value stays
     * separated.
     */
    private static final String EN_56 = " constant";
    private static final String EN_57 = "Continue";
    private static final String EN_58 = "Chinese Chess";
    private static final String EN_59 = "Chess";
    private static final String EN_60 = "Betting: ";
    private static final String EN_61 = "Current size:";
    private static final String EN_64 = "Date";
    private static final String EN_67 = "Delete";
    private static final String EN_68 = "Delete all";
    private static final String EN_70 = "Delete friend";
    private static final String EN_71 = "Delete friend Ok.";
    private static final String EN_73 = "Deleting...";
    private static final String EN_74 = "Cannot delete this person.";
    private static final String EN_75 = "Deny";
    private static final String EN_77 = "Depot items";
    private static final String EN_79 = "Detail";
    private static final String EN_80 = "Developed by";
    private static final String EN_85 = "Down";
    private static final String EN_86 = "Down fast";
    private static final String EN_87 = "Download";
    private static final String EN_88 = "Quit? you will lose If you're playing.";
    private static final String EN_89 = "Exit?";
    private static final String EN_90 = "Do you really want to skip your turn?";
    private static final String EN_91 = "Draw:";
    private static final String EN_92 = "Draw";
    private static final String EN_93 = ": Tie";
    /**
     * EN_94 and EN_95 are identical, while _94 and _95 differ, so ids 94 and 95 can be told apart
     * only in Vietnamese mode.
     */
    private static final String EN_94 = "Meld";
    private static final String EN_95 = "Meld";
    private static final String EN_96 = "Edit";
    private static final String EN_97 = "Emotion";
    private static final String EN_98 = "Empty";
    /**
     * Same text as EN_31, while _99 and _31 differ, so ids 31 and 99 coincide in English mode
     * only.
     */
    private static final String EN_99 = "Cancel";
    private static final String EN_100 = "Opponent first fire.";
    private static final String EN_101 = "English";
    private static final String EN_102 = "Please enter your Nickname address on next box";
    private static final String EN_103 = "Please enter your password";
    private static final String EN_104 = "Charge money failed";
    private static final String EN_105 = "Error";
    private static final String EN_106 = "Error! This edition for Viettel.";
    private static final String EN_107 = "Register failed";
    private static final String EN_108 = "Event";
    private static final String EN_109 = "Exit";
    private static final String EN_110 = "Kb, do you want to exit?";
    private static final String EN_111 = "Exit board";
    /**
     * Matches EN_109, while the Vietnamese values for 109 and 112 differ, so the two ids can be
     * told apart only in Vietnamese mode.
     */
    private static final String EN_112 = "Exit";
    private static final String EN_113 = "Exp";
    private static final String EN_114 = "Fire";
    private static final String EN_115 = "Discard";
    private static final String EN_116 = " first discard";
    private static final String EN_117 = "First fire.";
    private static final String EN_118 = "Please discard the cards 2 first!";
    private static final String EN_119 = "Phone";
    private static final String EN_120 = "Congratulations, you have been rewarded";
    private static final String EN_121 = "Forgot password";
    private static final String EN_125 = "Friend";
    private static final String EN_126 = "Cannot add person, already in friendlist.";
    private static final String EN_127 = "Friend list";
    private static final String EN_128 = "Full name";
    private static final String EN_135 = "Games";
    private static final String EN_136 = "DRAW.";
    private static final String EN_137 = "This name already in use. Please choose another name.";
    private static final String EN_138 = "Game used:";
    private static final String EN_139 = "Enter card information:";
    private static final String EN_140 = "Gender";
    private static final String EN_141 = "Hit";
    private static final String EN_142 = "You must use the phone number registered to get password.";
    private static final String EN_143 = "Getting board list";
    private static final String EN_144 = "Gettinglist..";
    private static final String EN_145 = "Getting room list..";
    private static final String EN_146 = "Type your nickname";
    private static final String EN_148 = "Gift";
    private static final String EN_149 = "Introduction";
    private static final String EN_150 = "Give up:";
    private static final String EN_151 = "Goal";
    private static final String EN_152 = "Comment to admin";
    private static final String EN_153 = "Go to board..";
    private static final String EN_155 = "Lay-down";
    private static final String EN_156 = "You have message from ";
    private static final String EN_157 = "Hotline";
    private static final String EN_158 = "two";
    /**
     * Same text as EN_141, while _141 and _159 differ, so ids 141 and 159 produce the same text
     * only in English mode.
     */
    private static final String EN_159 = "Hit";
    private static final String EN_160 = "ID";
    private static final String EN_161 = "You must have one key Card.";
    private static final String EN_162 = "You must have two key Card.";
    private static final String EN_163 = "If you fire this card will it will break meld. Is it OK?";
    private static final String EN_165 = "Password (If have):";
    private static final String EN_166 = "Info";
    /**
     * Carries the numbered steps on one line with no \n escapes, so it draws as a single paragraph
     * where _167 breaks into lines.
     */
    private static final String EN_167 = "How to sign up to play iWin Online: 1 Select Menu -> Register. 2.Input want to register your account name into the Name box. 3.Input password registered in the Password box 4.Input password registered in the Reenter password box";
    private static final String EN_168 = "Invite";
    private static final String EN_169 = "Invite player";
    private static final String EN_171 = "Join";
    private static final String EN_172 = "Join board...";
    private static final String EN_173 = "Join board with password..";
    private static final String EN_176 = "Kick";
    private static final String EN_177 = "Not enoungh win.";
    private static final String EN_178 = "Language";
    private static final String EN_179 = "Do not keep single 2!";
    private static final String EN_180 = "Lay-off";
    private static final String EN_181 = "Left";
    private static final String EN_182 = "<";
    /**
     * A single line without the \n paragraph breaks found in _183, so the numbered sections run on
     * inside one string.
     */
    private static final String EN_183 = "Please read the following regulations as apply to your use iWin Online 1. Personal information: Update your profile will not be disclosed to any other service. 2. Agree to use: You agree to iWin Online registration means you agree to use and comply with rules made by iWin Online. Use of the conversion point (called a win) is the unit to play in the iWin Online is one dimensional and not converting back. 3. Refused to guarantee: We do not guarantee uninterrupted service, no errors, accuracy and stability with all its risk factors listed and not the responsibility of us. We do not guarantee loss account, your password if you did not secure his login.";
    private static final String EN_184 = "Rules";
    private static final String EN_185 = "Level:";
    private static final String EN_186 = "Getting friend list";
    private static final String EN_187 = "City";
    private static final String EN_188 = "Loading...";
    private static final String EN_189 = "Topup";
    private static final String EN_190 = "Waiting room ";
    private static final String EN_191 = "Logging...";
    private static final String EN_192 = "Login";
    private static final String EN_193 = "Lose:";
    private static final String EN_194 = ": lose";
    private static final String EN_195 = "Connection lost. Do you want to reconnect?";
    private static final String EN_196 = "Level ";
    private static final String EN_197 = "Menu";
    private static final String EN_198 = "Message";
    private static final String EN_199 = "Select 2 cards to meld.";
    private static final String EN_200 = "Money:";
    private static final String EN_201 = "Your win must be five times bet money.";
    private static final String EN_202 = "$";
    private static final String EN_203 = "More games";
    private static final String EN_204 = "You must beat pair 2!";
    private static final String EN_205 = "Male";
    private static final String EN_206 = "You need to have at least 1000 in the sim account to retrieve your password.";
    private static final String EN_207 = "Next";
    private static final String EN_208 = "Next player ";
    /**
     * EN_209 and EN_210 differ while their Vietnamese counterparts match, which is why ids 209 and
     * 210 render differently only in English mode.
     */
    private static final String EN_209 = "Nickname:";
    private static final String EN_210 = "Nick:";
    private static final String EN_211 = "Give to:";
    private static final String EN_212 = "No";
    private static final String EN_213 = "There are no item";
    private static final String EN_214 = "Board number";
    private static final String EN_215 = "cannot be melded!";
    private static final String EN_216 = "Please enter";
    private static final String EN_217 = "Unknown";
    private static final String EN_218 = "Unready";
    private static final String EN_220 = "Phone account not enough money.";
    private static final String EN_221 = "Please enter phone.";
    private static final String EN_222 = "Cannot find the name entered";
    private static final String EN_223 = "Notice";
    private static final String EN_224 = "Not login";
    private static final String EN_225 = "(empty inbox)";
    private static final String EN_226 = "Passwords do not match.";
    private static final String EN_227 = "Not a rummy.";
    private static final String EN_228 = "not ready";
    private static final String EN_229 = "Invalid move!";
    private static final String EN_230 = "Not same type or smaller cards on board.";
    private static final String EN_231 = "Not a meld.";
    private static final String EN_232 = "Not sent";
    private static final String EN_234 = "if you do not have account";
    private static final String EN_235 = "Not a member? Please register.";
    private static final String EN_236 = "Can not view information";
    private static final String EN_238 = "Not used";
    private static final String EN_239 = "Female";
    private static final String EN_240 = "Bet amount";
    private static final String EN_241 = "OK";
    private static final String EN_242 = "Opponent not agree";
    private static final String EN_243 = "Opponent profile";
    private static final String EN_244 = "Opponent quit.You win.";
    private static final String EN_245 = "Opponent want draw. Are you agree?";
    private static final String EN_246 = "Option...";
    private static final String EN_247 = "go to Chat";
    private static final String EN_248 = "Or send message ";
    private static final String EN_249 = "More...";
    private static final String EN_250 = "Pass:";
    private static final String EN_251 = "Pass cannot blank, please re-enter";
    private static final String EN_252 = "Success, Please wait system sending new message about password for you";
    private static final String EN_253 = "Please wait...";
    private static final String EN_254 = "RummyVN";
    private static final String EN_255 = "Is it your phone number?";
    private static final String EN_256 = "3 player";
    private static final String EN_257 = "4 player";
    private static final String EN_258 = "Please draw";
    private static final String EN_259 = "Please lose";
    private static final String EN_260 = "For new message, please";
    private static final String EN_261 = "Please register";
    private static final String EN_262 = "Please wait...";
    private static final String EN_263 = "Prev page";
    private static final String EN_264 = "Price";
    private static final String EN_265 = "Profile";
    private static final String EN_266 = "Program";
    private static final String EN_268 = "Password:";
    private static final String EN_269 = "Quest";
    private static final String EN_270 = "Ranking";
    private static final String EN_271 = "Ready";
    private static final String EN_272 = " ready.";
    private static final String EN_273 = "Being ready...";
    private static final String EN_274 = "Top-up";
    private static final String EN_275 = "Reconnect...";
    private static final String EN_276 = "Register";
    private static final String EN_277 = "Registering...";
    private static final String EN_278 = "Register successfully. You can login now.";
    private static final String EN_279 = "Remain";
    private static final String EN_281 = "Clear success!";
    private static final String EN_282 = "Enter nick name!";
    private static final String EN_283 = "Required field cannot be left blank";
    private static final String EN_284 = "Retype";
    private static final String EN_285 = "Retype new pass:";
    private static final String EN_286 = "Reward";
    private static final String EN_287 = "Top richest";
    private static final String EN_288 = "Right";
    private static final String EN_289 = ">";
    private static final String EN_290 = "Room ";
    private static final String EN_291 = "Popular room";
    private static final String EN_292 = "Millionaire room";
    private static final String EN_293 = "VIP room";
    private static final String EN_295 = "Row: ";
    private static final String EN_297 = "Finished arranged";
    private static final String EN_298 = "Save";
    private static final String EN_299 = "Searching...";
    private static final String EN_300 = "Select";
    private static final String EN_301 = "Quick select";
    private static final String EN_303 = "Select at least 2 cards to win.";
    private static final String EN_304 = "Select region";
    private static final String EN_305 = "Profile";
    private static final String EN_306 = "Send card";
    private static final String EN_307 = "sending SMS to top-up money..";
    private static final String EN_308 = "Sending message...";
    private static final String EN_309 = "Send message";
    private static final String EN_310 = "Can not send sms to recharge. Please check the money and try to restart the game.";
    private static final String EN_311 = "Has finished recharging. Please wait for confirmation message. Note that you only load 3 times for 5 minutes.";
    /**
     * Has a space at both ends, so text concatenated on either side stays apart. _312 has only the
     * trailing space.
     */
    private static final String EN_312 = " send to ";
    private static final String EN_313 = "Sent";
    private static final String EN_314 = "Send";
    private static final String EN_315 = "Sent messages";
    private static final String EN_316 = "Server";
    private static final String EN_317 = "Check";
    private static final String EN_318 = "Bet";
    private static final String EN_319 = "Check all";
    private static final String EN_320 = "Fast";
    private static final String EN_321 = "Set interval";
    private static final String EN_322 = ". Set max money.";
    private static final String EN_323 = "Bet";
    private static final String EN_324 = "Normal";
    private static final String EN_325 = "Set player number";
    private static final String EN_326 = "Set password";
    private static final String EN_327 = "Password setted up. No one can join if do not have the password";
    private static final String EN_328 = "Slow";
    private static final String EN_329 = "Setting";
    private static final String EN_330 = "Shop";
    private static final String EN_334 = "Sign Out";
    private static final String EN_335 = "Skip";
    private static final String EN_336 = "Other number.";
    private static final String EN_337 = "Only 2 player";
    /**
     * Same text as EN_284, while _340 and _284 differ. EN_341 below likewise matches EN_335,
     * though _341 and _335 differ.
     */
    private static final String EN_340 = "Retype";
    private static final String EN_341 = "Skip";
    private static final String EN_342 = "Stand";
    private static final String EN_343 = "Start";
    private static final String EN_344 = "Starting...";
    private static final String EN_346 = "Remember me";
    private static final String EN_347 = "Top strongest";
    private static final String EN_348 = "Success";
    private static final String EN_349 = "Not support this method.";
    private static final String EN_350 = "Tell my friend";
    private static final String EN_351 = "Tetris";
    private static final String EN_352 = "Thank you!";
    private static final String EN_353 = "No go this way";
    private static final String EN_354 = "triple";
    private static final String EN_356 = "Card 13N";
    private static final String EN_357 = "Card 13";
    private static final String EN_360 = "Enter username:";
    private static final String EN_362 = "Unable to add, you have too many friends.";
    private static final String EN_364 = "Transfer";
    private static final String EN_365 = "Asset";
    private static final String EN_366 = "Achievement";
    private static final String EN_367 = "Turn left";
    private static final String EN_368 = "Turn right";
    private static final String EN_369 = "Turn up";
    private static final String EN_370 = "Turn up all";
    private static final String EN_371 = "New pass:";
    private static final String EN_372 = "Old pass:";
    private static final String EN_373 = "Incorrect password, please re-enter";
    private static final String EN_374 = "Update";
    private static final String EN_375 = "Update list";
    private static final String EN_376 = "Can not update server list. Please retry later.";
    private static final String EN_378 = "Use";
    private static final String EN_382 = "Version";
    private static final String EN_383 = "Vibration";
    /**
     * Holds Vietnamese text inside the English block, matching _384, so this language name appears
     * unchanged whichever table is active.
     */
    private static final String EN_384 = "Tiếng Việt";
    private static final String EN_385 = "View";
    private static final String EN_386 = "Profile info";
    private static final String EN_387 = "View achievement";
    private static final String EN_388 = "Item";
    private static final String EN_389 = "Event item";
    private static final String EN_390 = "Exiting board...";
    private static final String EN_391 = "Waiting room ";
    private static final String EN_392 = "Wait for your turn.";
    private static final String EN_393 = "Not enough money, Do you want to topup win?";
    private static final String EN_395 = "win";
    private static final String EN_396 = "Won:";
    private static final String EN_397 = ": won";
    private static final String EN_398 = "Blackjack";
    private static final String EN_399 = "Birthday";
    private static final String EN_400 = "Yes";
    /**
     * EN_400 and EN_401 share one text, while _400 and _401 differ, so the two ids give the same
     * text in English mode.
     */
    private static final String EN_401 = "Yes";
    private static final String EN_402 = " have got a Gift";
    private static final String EN_403 = "No card selected.";
    private static final String EN_404 = "You are kicked by room owner";
    private static final String EN_405 = "You buy:";
    /**
     * EN_406 and EN_419 both begin with a full stop and a space, so whatever is placed before them
     * runs straight into that punctuation. The Vietnamese _406 and _419 begin with a word instead.
     */
    private static final String EN_406 = ". You can not afford";
    private static final String EN_407 = "you cannot ready, because less bet";
    private static final String EN_408 = "You cannot start,because less bet.";
    private static final String EN_409 = "You first fire.";
    /**
     * EN_410 and EN_418 hold identical text with a trailing space. The Vietnamese _410 and _418
     * differ by that trailing space.
     */
    private static final String EN_410 = "You only have ";
    private static final String EN_411 = "You having";
    private static final String EN_412 = "You lose";
    private static final String EN_413 = "You lose, because timeout";
    private static final String EN_414 = "You must fire containing 3 of spades.";
    private static final String EN_415 = "You will pay?";
    private static final String EN_416 = "Your have ";
    /**
     * Ends in two spaces, and nothing trims the value, so text appended after it is separated by
     * both.
     */
    private static final String EN_417 = "Are you sure  ";
    private static final String EN_418 = "You only have ";
    private static final String EN_419 = ". You have enough money to purchase.";
    private static final String EN_420 = "Do you want to use this item?";
    private static final String EN_421 = "You selected too many card.";
    private static final String EN_422 = "Have something to share ?";
    private static final String EN_423 = "You used ";
    private static final String EN_424 = "You win";
    private static final String EN_425 = "You win .";
    private static final String EN_426 = "You not set bet.";
    private static final String EN_427 = "+/-";
    private static final String EN_428 = "Friend list";
    private static final String EN_429 = "Shop Avatar";
    private static final String EN_430 = "Undo";
    private static final String EN_431 = "Inventory";
    private static final String EN_432 = "Capture";
    private static final String EN_433 = "My Avatar";
    private static final String EN_434 = "Avatar shop";
    private static final String EN_435 = "Self-sevice";
    private static final String EN_436 = "All";
    private static final String EN_437 = "Take back is not excepted.";
    private static final String EN_438 = "Can i take back a bad move?";
    /**
     * No EN_439 field exists between EN_438 and this one, which matches the missing case in
     * getEnglishString.
     */
    private static final String EN_440 = " want to make friends with you?";
    private static final String EN_441 = "Board Info";
    private static final String EN_442 = " date";
    /**
     * EN_443 and EN_444 repeat EN_205 and EN_239 exactly, while the Vietnamese fields for 443 and
     * 444 differ from _205 and _239.
     */
    private static final String EN_443 = "Male";
    private static final String EN_444 = "Female";
    private static final String EN_445 = "Special";
    private static final String EN_446 = " first hit.";
    private static final String EN_447 = "Auto join";
    private static final String EN_448 = "Join game";
    private static final String EN_449 = "Go to board";
    private static final String EN_450 = "Strongest";
    private static final String EN_451 = "Richest";
    private static final String EN_452 = "Number of rooms";
    private static final String EN_453 = "Number of board";
    private static final String EN_454 = "Draw closes in ";
    private static final String EN_455 = "s";
    private static final String EN_456 = "Purchased";
    /**
     * EN_457, EN_461 and EN_462 share the same text, while the three Vietnamese fields all differ,
     * so these ids can be told apart only in Vietnamese mode.
     */
    private static final String EN_457 = "Result";
    private static final String EN_458 = "Buy number 00-99 (1 win 90)";
    private static final String EN_459 = "Buy number";
    private static final String EN_460 = "You can not buy smaller 500 win";
    private static final String EN_461 = "Result";
    private static final String EN_462 = "Result";
    private static final String EN_463 = "Detail";
    private static final String EN_464 = "Amount of win buy (1 win 90)";
    private static final String EN_465 = "You have not enough win";
    private static final String EN_466 = "Amount of win buy:";
    private static final String EN_467 = "Winning result: ";
    /**
     * Begins with two spaces, where _468 begins with one, so in either language it is shaped to
     * follow other text.
     */
    private static final String EN_468 = "  Wanna buy more?";
    private static final String EN_469 = "No. ";
    private static final String EN_470 = "Time";
    /**
     * Same text as EN_160, while _471 and _160 differ.
     */
    private static final String EN_471 = "ID";
    private static final String EN_472 = "Buy Lotto";
    private static final String EN_473 = "Change to win($)";
    private static final String EN_474 = "You have ";
    private static final String EN_475 = "Ratio: ";
    private static final String EN_476 = "Win amount to convert ";
    private static final String EN_477 = "goWin game system";
    private static final String EN_478 = "Edition";
    private static final String EN_479 = "Topup win";
    private static final String EN_480 = "Contacts";
    private static final String EN_481 = "Message";
    private static final String EN_482 = "Phone";
    private static final String EN_483 = "Advertising";
    private static final String EN_484 = "Admin";
    private static final String EN_485 = "Strangers";
    private static final String EN_486 = "Guide";
    /**
     * EN_500 to EN_524 follow without gaps. The block then jumps to EN_538 and resumes at EN_546,
     * mirroring the cases in getEnglishString.
     */
    private static final String EN_500 = "Change password successfully.";
    private static final String EN_501 = "Change password unsuccessfully";
    private static final String EN_502 = "Shooting function is not supported for this device.";
    private static final String EN_503 = "There is some error when opening camera function. Please check your camera cover.";
    private static final String EN_504 = "Can not access camera funtions.";
    private static final String EN_505 = "No items to display";
    private static final String EN_506 = "You have";
    private static final String EN_507 = "Please, check your birdthday again.";
    private static final String EN_508 = "Playing time";
    private static final String EN_509 = "Uploading...";
    private static final String EN_510 = "Your image is uploaded.";
    private static final String EN_511 = "From Phone";
    private static final String EN_512 = "This device only supports png and jpg format.";
    private static final String EN_513 = "This device only supports files that are less than 100kb.";
    private static final String EN_514 = "File browser";
    private static final String EN_515 = "Open";
    private static final String EN_516 = "Use as avatar";
    private static final String EN_517 = "View";
    private static final String EN_518 = "There is no one in this board.";
    private static final String EN_519 = "Number of player";
    private static final String EN_520 = "You have successfully changed avatar.";
    private static final String EN_521 = "Expiration Date";
    private static final String EN_522 = "You have successfully deleted avatar.";
    private static final String EN_523 = "Currently you do not have any avatar.";
    private static final String EN_524 = "Currently you use this avatar.";
    private static final String EN_538 = "Language";
    private static final String EN_546 = "On";
    private static final String EN_547 = "Off";
    private static final String EN_548 = "Do you want to send this message ?";
    private static final String EN_549 = "Nothing !";
    private static final String EN_550 = "Zoom in";
    private static final String EN_551 = "Zoom out";
    /**
     * Ends in a colon and a space, so a number appended to it stays separated; _552 has no such
     * ending.
     */
    private static final String EN_552 = "Lastest number : ";
    private static final String EN_553 = "Touch on screen to continue";
    private static final String EN_554 = "Poker";
    private static final String EN_555 = "Time-out. You are kicked";
    private static final String EN_556 = "Search";
    /**
     * The final field. With it, each case in getEnglishString has exactly one EN_ field, and no
     * EN_ field is left without a case.
     */
    private static final String EN_557 = "Please insert name";
    //</editor-fold>
}
