package com.cytetro.care2.base;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.manager.DBManager;

import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Extends interactors with functions helping to read
 * and write data from database.
 */
public interface BaseModel {

    /**
     * Exposes DBManager's raw greenDAO builder for queries the helpers below cannot express. The
     * caller must still run the query, for example with list() or unique().
     */
    default <T extends IEntity> QueryBuilder<T> getQueryBuilder(Class<T> baseEntity) {
        return DBManager.getQueryBuilder(baseEntity);
    }

    /**
     * Returns identifiers only. Like every condition-based helper here, the first condition is a
     * required parameter, so this cannot be called with no filter at all.
     */
    default <T extends IEntity> List<Long> loadIdList(Class<T> baseEntity, WhereCondition param, WhereCondition... params) {
        return DBManager.loadIdList(baseEntity, param, params);
    }

    /**
     * Provides loading list of entities by identifiers argument.
     *
     * @param baseEntity T entity type
     * @param idList     {@link List<Long>} entity identifiers
     * @param <T>        base entity type as generic type
     * @return {@link List<T>} list of entities
     */
    default <T extends IEntity> List<T> loadList(Class<T> baseEntity, List<Long> idList) {
        // This overload is chosen when the second argument is a List of ids. The overload below is
        // chosen when it is a WhereCondition.
        return DBManager.loadList(baseEntity, idList);
    }

    /**
     * Provides loading list of entities by condition arguments.
     *
     * @param baseEntity T entity type
     * @param condition  {@link WhereCondition} Main query argument
     * @param conditions {@link WhereCondition[]} Optional query arguments
     * @param <T>        generic type of base entity
     * @return {@link List<T>} List of entities
     */
    default <T extends IEntity> List<T> loadList(Class<T> baseEntity, WhereCondition condition, WhereCondition... conditions) {
        return DBManager.loadList(baseEntity, condition, conditions);
    }

    /**
     * Loads list of entities by condition arguments
     * in ascending or descending order.
     *
     * @param baseEntity T entity type
     * @param appendNext sorting order flag, can be asc or desc
     * @param property   {@link Property} the main property that entity lists sorting depends on.
     * @param param      {@link WhereCondition} Main query argument
     * @param params     {@link WhereCondition[]} Optional query arguments
     * @param <T>        generic type of base entity
     * @return {@link List<T>} list of sorted entities
     */
    default <T extends IEntity> List<T> loadListOrderBy(Class<T> baseEntity, boolean appendNext, Property property,
                                                        WhereCondition param, WhereCondition... params) {
        // Takes one property and one direction flag, so only a single sort key is passed to
        // DBManager.
        return DBManager.loadListOrderBy(baseEntity, appendNext, property, param, params);
    }

    /**
     * Loads entity by identifier.
     *
     * @param baseEntity T entity type
     * @param id         {@link Long} entity identifier
     * @param <T>        generic type of base entity
     * @return entity, or null when no identifier is given
     */
    default <T extends IEntity> T load(Class<T> baseEntity, Long id) {
        // A null id returns null without touching the database. Without this check, id.longValue()
        // below would throw a NullPointerException.
        if (id == null) return null;

        return DBManager.load(baseEntity, id.longValue());
    }

    /**
     * Loads entity by conditions.
     *
     * @param baseEntity T entity type
     * @param param      {@link WhereCondition} Main query argument
     * @param params     {@link WhereCondition[]} Optional query arguments
     * @param <T>        generic type of base entity
     * @return {@link T} entity object
     */
    default <T extends IEntity> T load(Class<T> baseEntity, WhereCondition param, WhereCondition... params) {
        // Takes the same required-first-condition form as loadList, but returns a single entity.
        return DBManager.load(baseEntity, param, params);
    }

    /**
     * Loads all entities in ascending or descending order.
     *
     * @param baseEntity T entity type
     * @param isAsc      sorting order flag
     * @param properties {@link Property} the properties that entity lists sorting depends on
     * @param <T>        generic type of base entity
     * @return {@link List<T>} list of sorted entities
     */
    default <T extends IEntity> List<T> loadAllOrderBy(Class<T> baseEntity, boolean isAsc, Property... properties) {
        // The properties varargs may be empty. All given properties share the one isAsc direction.
        return DBManager.loadAllOrderBy(baseEntity, isAsc, properties);
    }

    /**
     * Inserts entity list as a new data.
     *
     * @param list core element of T type list
     * @param <T>  generic type of base entity
     */
    default <T extends IEntity> void insert(List<T> list) {
        // Returns nothing, unlike the single-entity insert below, which passes back DBManager's
        // long result.
        DBManager.insert(list);
    }

    /**
     * Adds a new entity to database.
     *
     * @param model IEntity type
     * @param <T>   generic type of base entity
     * @return insertion result
     */
    default <T extends IEntity> long insert(T model) {
        return DBManager.insert(model);
    }


    /**
     * Adds new entity to database. If provided entity already in
     * database, the corresponding data is replaced.
     *
     * @param base {@link IEntity}
     */
    default void insertOrReplace(IEntity base) {
        DBManager.insertOrReplace(base);
    }

    /**
     * Unlike insertOrReplace, this takes the entity class explicitly alongside a Collection rather
     * than a List.
     */
    default <T extends IEntity> void insertOrIgnore(Class<T> baseEntity, Collection<T> base) {
        DBManager.insertOrIgnore(baseEntity, base);
    }

    /**
     * Updates provided entity object in database.
     *
     * @param base {@link IEntity} entity to be updated
     */
    default void update(IEntity base) {
        DBManager.update(base);
    }

    /**
     * Updates a list of entities.
     *
     * @param list core elements of T type
     * @param <T>  generic type of base entity
     */
    default <T extends IEntity> void update(List<T> list) {
        DBManager.update(list);
    }

    /**
     * Deletes provided entity object from database.
     *
     * @param base entity that should be deleted
     */
    default void delete(IEntity base) {
        DBManager.delete(base);
    }

    /**
     * Deletes a list of entities from database.
     *
     * @param list core list of entities
     * @param <T>  generic type of base entity
     */
    default <T extends IEntity> void delete(List<T> list) {
        DBManager.delete(list);
    }

    /**
     * The required first condition means this overload cannot be called with no condition. Any
     * optional conditions are passed on together with it.
     */
    default <T extends IEntity> void delete(Class<T> baseEntity, WhereCondition condition, WhereCondition... optionalCondition) {
        DBManager.delete(baseEntity, condition, optionalCondition);
    }

    /**
     * Takes no condition. Use the overload below to count a filtered subset.
     */
    default <T extends IEntity> long count(Class<T> baseEntity) {
        return DBManager.count(baseEntity);
    }

    default <T extends IEntity> long count(Class<T> baseEntity, WhereCondition condition, WhereCondition... conditions) {
        return DBManager.count(baseEntity, condition, conditions);
    }

}
