UPDATE protected_object_version v SET protected_object_guid = (
    SELECT MIN(o.guid) FROM protected_object o, protected_object p
    WHERE p.guid = v.protected_object_guid AND o.name = p.name AND o.type = p.type AND o.parent_guid = p.parent_guid)
WHERE v.protected_object_guid IN (SELECT guid FROM protected_object WHERE parent_guid IS NOT NULL);
DELETE FROM protected_object p WHERE EXISTS (
    SELECT 1 FROM protected_object o
    WHERE o.name = p.name AND o.type = p.type AND o.parent_guid = p.parent_guid AND o.guid < p.guid);
