/*
 * Builds the ObjectBox store setup for the app's four entities. builder() registers each
 * EntityInfo instance and passes in the model bytes from getModel. getModel records the last-used
 * entity, index and relation ids, then describes each entity's properties and relations through
 * one build method per entity. The ids written here must agree with each other and with the
 * generated EntityInfo classes such as LocationEntity_ and Note_.
 */
package com.briberix.app.mvp.model.bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * Callers get a BoxStoreBuilder that they can configure further and then build; the four
     * registrations here cover the same four entities that getModel describes.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(LocationEntity_.__INSTANCE);
        builder.entity(RecordBean_.__INSTANCE);
        builder.entity(StopPointEntity_.__INSTANCE);
        builder.entity(Note_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // This pair equals StopPointEntity's id(4, ...) pair, which is the highest entity id in
        // this model; Note has 3, RecordBean 2 and LocationEntity 1.
        modelBuilder.lastEntityId(4, 2188346533758685922L);
        // No entity here defines an index, so the last index id is 0.
        modelBuilder.lastIndexId(0, 0L);
        // This pair equals the stopPoints relation in RecordBean, which has id 2; locationPoints
        // has id 1.
        modelBuilder.lastRelationId(2, 3217944558015445982L);
        buildEntityLocationEntity(modelBuilder);
        buildEntityRecordBean(modelBuilder);
        buildEntityStopPointEntity(modelBuilder);
        buildEntityNote(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityLocationEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LocationEntity");
        // The last property id equals accuracy's pair below, id 8; ids need not be contiguous,
        // since 7 is unused in this entity.
        entityBuilder.id(1, 6702842729825195570L).lastPropertyId(8, 1394369014464425185L);
        entityBuilder.flags(1);
        // flags(1) appears only on the id property, and flags(4) only on the primitive fields,
        // never on the String property location.
        entityBuilder.property("id", 6).id(1, 848368669899060090L).flags(1);
        entityBuilder.property("latitude", 8).id(2, 2318996364404521081L).flags(4);
        entityBuilder.property("longitude", 8).id(3, 6738433660175884771L).flags(4);
        entityBuilder.property("locatetime", 6).id(4, 5016584014584276840L).flags(4);
        // Each property id must match the one in LocationEntity_; for example, location is 5 in
        // both. Each type code also follows the Java type declared there: the long fields use 6,
        // the double fields 8, the float fields 7 and the String field 9.
        entityBuilder.property("location", 9).id(5, 215782788811940880L);
        entityBuilder.property("speed", 7).id(6, 4271801831171490609L).flags(4);
        entityBuilder.property("accuracy", 7).id(8, 1394369014464425185L).flags(4);
        entityBuilder.entityDone();
    }

    private static void buildEntityRecordBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("RecordBean");
        // The last property id, 48, is areaPointsStr's pair. Property ids in this entity do not
        // follow declaration order, for example scene is 18 and type is 15, and ids 5 to 8, 14, 16
        // and 17 are not used.
        entityBuilder.id(2, 371834318662113183L).lastPropertyId(48, 5980494139022333691L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7535629403443175186L).flags(1);
        entityBuilder.property("distance", 7).id(2, 3037281171727481311L).flags(4);
        entityBuilder.property("scene", 9).id(18, 8414950722263956071L);
        entityBuilder.property("type", 9).id(15, 3775431503993070803L);
        entityBuilder.property("userPlateNumber", 9).id(19, 2819207309410049911L);
        entityBuilder.property("scenarioId", 6).id(20, 7550168425456529992L).flags(4);
        entityBuilder.property("travelTypeId", 6).id(21, 8268411978827583386L).flags(4);
        entityBuilder.property("userCarId", 6).id(22, 7238527996155687754L).flags(4);
        entityBuilder.property("isFast", 1).id(23, 3756934496632875763L).flags(4);
        entityBuilder.property("isOneKey", 1).id(24, 340941556899378993L).flags(4);
        entityBuilder.property("startTime", 9).id(12, 2661975278507331252L);
        entityBuilder.property("endTime", 9).id(13, 5936293791963017653L);
        entityBuilder.property("totalDuration", 9).id(25, 6541009871754276660L);
        entityBuilder.property("duration", 9).id(3, 7119223942632229682L);
        entityBuilder.property("average", 9).id(4, 1688735859494296330L);
        entityBuilder.property("startPoint", 9).id(9, 3347855046230834689L);
        entityBuilder.property("endPoint", 9).id(10, 8804745381301456671L);
        entityBuilder.property("wayPoints", 9).id(11, 7360530888561658036L);
        entityBuilder.property("travelApplyId", 6).id(26, 8052372872605126626L).flags(4);
        entityBuilder.property("isLogin", 5).id(27, 2887336734913860047L).flags(4);
        entityBuilder.property("backAddress", 9).id(28, 4953024642852205662L);
        entityBuilder.property("backLat", 8).id(29, 4174776655185701849L).flags(4);
        entityBuilder.property("backLon", 8).id(30, 1632226295965359745L).flags(4);
        entityBuilder.property("backTime", 10).id(31, 7387086135921802249L);
        entityBuilder.property("oriStartAddress", 9).id(32, 2418461238801343791L);
        entityBuilder.property("oriStartLat", 8).id(33, 6881833632803761563L).flags(4);
        entityBuilder.property("oriStartLon", 8).id(34, 5172499156607173953L).flags(4);
        entityBuilder.property("oriEndAddress", 9).id(35, 3965947126880766723L);
        entityBuilder.property("oriEndLat", 8).id(36, 2016300495328612924L).flags(4);
        entityBuilder.property("oriEndLon", 8).id(37, 610336153825987662L).flags(4);
        entityBuilder.property("startAddress", 9).id(38, 5529359004344900787L);
        entityBuilder.property("startLat", 8).id(39, 5550918805984612485L).flags(4);
        entityBuilder.property("startLon", 8).id(40, 2550103405001778639L).flags(4);
        entityBuilder.property("endAddress", 9).id(41, 7623752954370942812L);
        entityBuilder.property("endLat", 8).id(42, 3936333776759856024L).flags(4);
        entityBuilder.property("endLon", 8).id(43, 6620177014818681639L).flags(4);
        entityBuilder.property("projectName", 9).id(44, 2773070567270926405L);
        entityBuilder.property("upload", 1).id(45, 5227068080997061378L).flags(4);
        entityBuilder.property("driver", 9).id(46, 6986071804715447546L);
        entityBuilder.property("driverPhone", 9).id(47, 6415373988476397925L);
        entityBuilder.property("areaPointsStr", 9).id(48, 5980494139022333691L);
        // Each relation gives its own id and uid, followed by the target entity's id and uid.
        // locationPoints points at entity 1, whose uid equals the one in
        // buildEntityLocationEntity, and stopPoints points at entity 4, StopPointEntity.
        entityBuilder.relation("locationPoints", 1, 3635385679333027910L, 1, 6702842729825195570L);
        entityBuilder.relation("stopPoints", 2, 3217944558015445982L, 4, 2188346533758685922L);
        entityBuilder.entityDone();
    }

    private static void buildEntityStopPointEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("StopPointEntity");
        entityBuilder.id(4, 2188346533758685922L).lastPropertyId(6, 1517021742299207851L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6905528852497862653L).flags(1);
        entityBuilder.property("Longitude", 8).id(2, 1382225469399837255L).flags(4);
        entityBuilder.property("Latitude", 8).id(3, 3128535563928537788L).flags(4);
        entityBuilder.property("Address", 9).id(4, 9218598941369638328L);
        entityBuilder.property("StartTime", 9).id(5, 3843982351338287562L);
        entityBuilder.property("SuspendedTime", 9).id(6, 1517021742299207851L);
        entityBuilder.entityDone();
    }
    private static void buildEntityNote(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Note");
        entityBuilder.id(3, 2603544733555433332L).lastPropertyId(4, 9132794077311845479L);
        entityBuilder.property("id", 6).id(1, 8934698788665262260L).flags(1);
        entityBuilder.property("text", 9).id(2, 111233457904647821L);
        entityBuilder.property("comment", 9).id(3, 7677898592520890905L);
        // The date property uses type code 10, as does backTime in RecordBean; both are Date
        // fields.
        entityBuilder.property("date", 10).id(4, 9132794077311845479L);
        entityBuilder.entityDone();
    }
}
